/*
 * A no-op click handler, used as BidListAdapter's default onBidClick.
 */
package app.bid.ui

import com.lanrevan.taaalPro.data.network.model.res.BidRes

object IgnoreBidClick : (BidRes) -> Unit{
    override fun invoke(bid: BidRes) {
    }
}
