/*
 * Shows a paged, spaced list of bids inside a state frame that switches between content, loading
 * and error states. Bid clicks and page requests from the adapter go through the onBidClicked and
 * paginationCallback properties, which default to no-ops. setBids shows the list only for a
 * non-empty container and otherwise shows a fixed empty message. The StateView loading and error
 * calls are passed straight through to the inner frame.
 */
package ui.bids

import android.content.Context
import android.widget.FrameLayout
import app.bid.ui.BidListAdapter
import app.paging.PaginatedAdapter
import app.stateview.StateFrameLayout
import app.stateview.StateView
import dimens.dp
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.i_2
import ui.button.ButtonData

class BidsView (context: Context) : FrameLayout (context), StateView {

    private val contentView = StateFrameLayout(context)
    /**
     * Replaceable at any time, because the adapter's handler reads this property on each click.
     */
    var onBidClicked : (BidRes) -> Unit = {}

    private val bidList = SpacedRecyclerView(context)
    private val bidAdapter = BidListAdapter()

    /**
     * The lambda given to attachTo reads this property on each call, so a callback assigned after
     * construction is still used.
     */
    var paginationCallback : (PaginatedAdapter.PaginationModel) -> Unit = {}

    init {
        contentView.setupContent(i_2.k(contentView) {
            addView(bidList, LinearParams.matchWidthWrapHeight())
        })
        addView(contentView, FrameParams.matchParent())

        val spacing = getBaseSpacing()
        bidList.setPadding(spacing, spacing, spacing, spacing)
        bidList.useLinearLayout()
        bidList.setVerticalItemSpace(dp(12))
        bidList.adapter = bidAdapter.attachTo(contentView) { paginationCallback(it) }
        bidAdapter.onBidClick = { onBidClicked(it) }
    }

    /**
     * An empty container switches to the error state without calling loadItems, so the adapter
     * keeps whatever it loaded last.
     */
    fun setBids(itemContainer : ItemContainer<BidRes>) {
        if (itemContainer.items.isNotEmpty()) {
            contentView.showContent()
            bidAdapter.loadItems(itemContainer)
        }else{
            showError(nz.str("There is no request yet."), nz.str("Can you back to homepage and send new request to customer."), "mug-image")
        }
    }

    /**
     * Forwards all five arguments unchanged, so the caller's title, message, image, subtitle and
     * action reach the inner frame as given.
     */
    override fun showError(title: String, message: String?, image: String?, subtitle: String?, action: ButtonData?) {
        contentView.showError(title, message, image, subtitle, action)
    }

    override fun showLoading(progress: Float) {
        contentView.showLoading(progress)
    }
}
