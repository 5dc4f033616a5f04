/*
 * Pairs one input with one check, its error text and an optional value supplier.
 */
package app.validation

import validators.ValidationType

data class ValidatorItem<T>(
    val input: ValidationTarget,
    val validationType: ValidationType<T>,
    val errorMessage: String,
    val valueClosure: (() -> T)?
)
