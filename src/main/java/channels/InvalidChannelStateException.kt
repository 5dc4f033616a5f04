/*
 * Illegal-state error type for channel code, carrying a caller-supplied message.
 */
package channels

public class InvalidChannelStateException(message: String) : IllegalStateException(message)
