package validator

import validators.ValidationType

/**
 * A check on a value of any type; as a ValidationType it validates through isValid.
 */
interface Validator : ValidationType<Any?> {
    fun isValid(value: Any?): Boolean

    override fun validate(value: Any?): Boolean = isValid(value)
}
