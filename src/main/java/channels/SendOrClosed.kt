/*
 * Queue-node contract for answering send offers, shared by senders and the closed marker.
 */
package channels

import linkedlist.Marker
import payload.Payload

interface SendOrClosed<in E> {
    val offerResult : Any
    fun tryResumeSend(select: Payload.Item): Marker?
    fun completeResumeSend()
}
