package channels

import linkedlist.ListNode

/**
 * Queue entry base that [ClosedChannel] builds on.
 */
abstract class ClosedChannelBase : ListNode() {
    /**
     * Receive-side hooks a closed entry answers when a receiver meets it.
     */
    abstract fun resumeReceiveClosed()
    abstract fun completeResumeReceive()
    abstract val receiveResult: Any
}
