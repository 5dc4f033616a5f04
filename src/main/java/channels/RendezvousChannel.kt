/*
 * Channel variant whose offerInternal falls back from the base hand-off to appending the element
 * to the queue, so an offer ends either in success or with the closed marker.
 */
package channels

import payload.Payload
import results.OfferResults

class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    override val isBufferAlwaysEmpty: Boolean get() = true
    override val isBufferUnlimited: Boolean get() = true

    /**
     * Loops until it reaches a definite result: if the tail is a pending sender rather than the
     * closed marker, the base offer is tried again.
     */
    override fun offerInternal(element: Payload.Item): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OfferResults.SUCCESS -> return OfferResults.SUCCESS
                result === OfferResults.FAILED -> {
                    // Append the element to the queue unless a waiting entry or the closed marker is last
                    val node = QueuedElements.Node(element)
                    var sender: SendOrClosed<*>? = null
                    // Reads the tail and tries to link the node after it; a false result from
                    // addNext means the tail changed, so the tail is read again.
                    while (true) {
                        val previous = queue.previousNode()
                        if (previous is SendOrClosed<*>) {
                            sender = previous
                            break
                        }
                        if (previous.addNext(node, queue)) {
                            break
                        }
                    }
                    if (sender == null) return OfferResults.SUCCESS
                    if (sender is ClosedChannel<*>) return sender
                }
                result is ClosedChannel<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
