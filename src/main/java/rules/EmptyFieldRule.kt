package rules

import validator.Validator

/**
 * Passes when the value's text is not empty; null counts as empty.
 */
class EmptyFieldRule : Validator {
    override fun isValid(value: Any?): Boolean = !value?.toString().isNullOrEmpty()
}
