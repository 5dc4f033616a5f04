/*
 * Builds the payment history screen in code. A title bar with a back button sits above a
 * state-switching frame that holds a spaced vertical list. The owner sets up the callbacks with
 * the setters, feeds pages through setItems, and switches to loading or error through the
 * StateView methods, which affect only the list's area.
 */
package com.lanrevan.taaalPro.ui.screens.payment.paymentHistory

import android.content.Context
import app.paging.PaginatedAdapter
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.recycler.SpacedRecyclerView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import paymenthistory.PaymentHistoryAdapter
import paymenthistory.PaymentHistoryItem
import ui.button.ButtonData

/** A title bar over the paged list of payments; loading and errors show in the list's area. */
class PaymentHistoryView(context: Context) : ItemMarginLayout(context), StateView {
    /**
     * Must exist before init attaches the adapter to it; declaring the properties above init makes
     * sure it does.
     */
    private val contentView = StateFrameLayout(context)
    private val adapter = PaymentHistoryAdapter()
    /**
     * These defaults do nothing, so a back press or page request before a setter runs is ignored.
     * The lambdas in init read these fields on every call, so values set later still take effect.
     */
    private var paginationCallback: (PaginatedAdapter.PaginationModel) -> Unit = {}
    private var backClicked: () -> Unit = {}

    init {
        addView(TitleBar(context).apply {
            setTitle(nz.str("Payment History"))
            setBackButton { backClicked() }
        }, LinearParams.matchWidthWrapHeight())

        val recyclerView = SpacedRecyclerView(context).apply {
            useLinearLayout()
            setVerticalItemSpace(smallSpacing)
            // Inside apply, adapter names the RecyclerView's own property, so the qualified name
            // is needed to reach this view's PaymentHistoryAdapter.
            adapter = this@PaymentHistoryView.adapter.attachTo(contentView) { paginationCallback(it) }
        }
        contentView.setupContent(recyclerView)
        // The weight makes the list area fill all the height the title bar leaves.
        addView(contentView, LinearParams.weightMatchParent())
        baseSpacing.let { setPadding(it, it, it, it) }
    }

    fun setItems(items: ItemContainer<PaymentHistoryItem>) {
        // Leaves any loading or error state before the new page goes into the adapter.
        contentView.showContent()
        adapter.loadItems(items)
    }

    fun setOnPaginationCallback(callback: (PaginatedAdapter.PaginationModel) -> Unit) {
        paginationCallback = callback
    }

    fun setOnBackClicked(action: () -> Unit) {
        backClicked = action
    }

    fun setOnPaymentItemClicked(action: (PaymentHistoryItem) -> Unit) {
        adapter.onItemClicked = action
    }

    override fun showLoading(alpha: Float) = contentView.showLoading(alpha)

    override fun showError(title: String, subtitle: String?, detail: String?, pageCode: String?, action: ButtonData?) =
        contentView.showError(title, subtitle, detail, pageCode, action)
}
