/*
 * Select-clause add condition that yields null when the channel's buffer is unlimited and the
 * false-condition marker otherwise; RendezvousChannel always takes the null path.
 */
package channels

import linkedlist.ListNode
import linkedlist.Marker
import app.util.AppUtils

class OfferSelectClause(
    select: AbstractChannel.SelectOffer,
    @JvmField val channel: AbstractChannel<*>
) : ListNode.ConditionalAddOp(select) {

    override fun checkCondition(clauseData: Any?): Marker? {
        clauseData as ListNode
        if (channel.isBufferUnlimited) return null
        return AppUtils.CONDITION_FALSE_MARKER
    }

}
