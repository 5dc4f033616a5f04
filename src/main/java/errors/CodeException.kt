/*
 * Subclass of AppException that passes its message straight to the parent.
 */
package errors

class CodeException(msg: String) : AppException(msg) {
    companion object {
        const val serialVersionUID = 1L
    }
}
