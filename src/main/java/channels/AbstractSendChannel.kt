/*
 * Queue node for a waiting sender whose offerResult is always SUCCESS; subclasses handle closing
 * and undelivered elements.
 */
package channels

import linkedlist.ListNode
import results.OfferResults

abstract class AbstractSendChannel<E>() : ListNode(), SendOrClosed<E> {
    final override val offerResult get() = OfferResults.SUCCESS

    abstract fun resumeClosed(closed: ClosedChannel<*>)

    open fun getOnUndeliveredElement(element: E): ((Throwable) -> Unit)? = null

}
