/*
 * An input that Validator can watch for changes, clear, and mark as valid or invalid.
 */
package app.validation

interface ValidationTarget {

    fun observe(block: () -> Unit)

    fun clearError()

    fun markValid()

    fun setValidationError(message: String)
}
