package errors

/**
 * Base of the app's own exceptions; carries the message only.
 */
open class AppException(msg: String) : Exception(msg)
