/*
 * A paged list of bids that chooses an active or an expired row for each item from its neededDate.
 * It binds rows through BidItemView and forwards taps to onBidClick. When a row is recycled, the
 * adapter cancels an active row's countdown and clears the image on both row kinds.
 */
package app.bid.ui

import android.content.Context
import app.paging.PaginatedAdapter
import app.ui.layout2.RecyclerParams
import app.ui.recycler.ItemViewHolder
import app.util.AppUtils
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import views.setOnDebouncedClickListener

class BidListAdapter : PaginatedAdapter<BidRes>() {
    /**
     * The default is a no-op, so taps never need a null check. The click lambda reads this
     * property at tap time, so replacing it later still affects rows that are already bound.
     */
    var onBidClick: ((BidRes) -> Unit) = IgnoreBidClick
    override fun getItemViewType(position: Int): Int {
        val bid = list[position] as BidRes
        // 2: expired bid, 1: active bid
        return if (AppUtils.isDateInPast(bid.neededDate)) 2 else 1
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        val itemView = holder.itemView
        if (itemView is ActiveBidView) {
            // Stop the running countdown of the recycled row
            val countdown = itemView.timerView.timerView
            countdown.timer?.cancel()
            countdown.timer = null
        }
        if (itemView is BidItemView) {
            itemView.clearImage()
        }
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = list[position] as BidRes
        val view = holder.itemView
        if (view is BidItemView) {
            view.setBid(item)
            view.setOnDebouncedClickListener(false) { onBidClick.invoke(item) }
        }
    }

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        val view = when(viewType){
            1 -> ActiveBidView(context)
            2 -> ExpiredBidView(context)
            else -> throw IllegalArgumentException("Unknown ViewType")
        }
        view.layoutParams = RecyclerParams()
        return ItemViewHolder(view)
    }
}
