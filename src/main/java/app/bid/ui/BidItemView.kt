/*
 * This is the shared contract that lets the adapter bind and recycle both bid row types.
 */
package app.bid.ui

import com.lanrevan.taaalPro.data.network.model.res.BidRes

interface BidItemView {
    fun setBid(bidRes: BidRes)
    fun clearImage()
}
