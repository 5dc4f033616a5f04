/*
 * Terminal queue node that marks a closed channel for both senders and receivers; it returns
 * itself as both offer and receive result, so callers detect closing by its type.
 */
package channels

import debug.DebugStrings
import linkedlist.Marker
import payload.Payload
import tokens.ResumeTokens

class ClosedChannel<in E>(
    @JvmField val cause: Throwable?
) : ClosedChannelBase(), SendOrClosed<E> {

    override fun tryResumeSend(select: Payload.Item): Marker? = ResumeTokens.RESUME
    override val offerResult get() = this

    override fun toString() = "Closed@${DebugStrings.hexAddress(this)}[$cause]"
    override fun completeResumeSend() {}
    override fun completeResumeReceive() {}
    override fun resumeReceiveClosed() {}
    override val receiveResult get() = this
}
