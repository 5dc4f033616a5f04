/*
 * Thrown when receiving from a channel that has been closed.
 */
package channels

import java.util.NoSuchElementException

class ClosedReceiveException : NoSuchElementException("Channel was closed")
