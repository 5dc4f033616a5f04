/*
 * Accepts only true; null counts as invalid, and non-Boolean values throw on cast.
 */
package validation

import validator.Validator

class BooleanValidator : Validator {
    override fun isValid(value: Any?): Boolean = value as Boolean? ?: false
}
