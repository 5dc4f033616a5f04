/*
 * Builds the notifications screen: a title bar with a back button sits above a state frame that
 * switches between loading, error and a spaced vertical list. Actions from the title bar and the
 * adapter go to replaceable callback properties, which do nothing by default, so the owning screen
 * assigns them after construction. setData picks between an empty-state error and the list, and
 * the StateView methods just delegate to contentView.
 */
package notifications

import android.content.Context
import app.notifications.NotificationAdapter
import app.notifications.UiListItem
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
import ui.button.ButtonData

class NotificationsView(context: Context) : ItemMarginLayout(context), StateView {
    val contentView = StateFrameLayout(context)

    val adapter = NotificationAdapter()
    var onBackClicked: () -> Unit = {}
    var setItemAsSeen: (Int) -> Unit = {}
    var paginationCallback: (PaginatedAdapter.PaginationModel) -> Unit = {}
    var requestDetailNotifClicked: (Int) -> Unit = {}
    var checkoutNotifClicked: () -> Unit = {}

    /**
     * An empty item list shows an error state with an empty title and the tag "No-Payment" in
     * place of the list. Otherwise contentView switches to content before the adapter receives the
     * items.
     */
    fun setData(itemContainer: ItemContainer<UiListItem>) {

        if (itemContainer.items.isEmpty())
            showError("", nz.str("You have no notification yet"), "No-Payment")
        else {
            contentView.showContent()
            adapter.loadItems(itemContainer)
        }
    }

    init {
        val defaultParams = LinearParams.defaultGravity
        val recyclerView = SpacedRecyclerView(context)

        addView(TitleBar(context).apply {
            setTitle(nz.str("Notifications"))
            setBackButton {
                onBackClicked()
            }
        }, LinearParams.matchWidthWrapHeight())

        // Inside this apply block, adapter means the RecyclerView's own property, so the view's
        // adapter has to be qualified with this@NotificationsView.
        recyclerView.apply {
            useLinearLayout()
            setVerticalItemSpace(smallSpacing)
            // Callbacks are read when invoked, so later assignments take effect
            adapter = this@NotificationsView.adapter.attachTo(contentView) { paginationCallback(it) }
        }

        // These listeners wrap the callback properties rather than copy them, so callbacks
        // assigned after init are the ones that run.
        adapter.onReadListener = {
            setItemAsSeen(it)
        }

        adapter.onAgentIdListener = {
            requestDetailNotifClicked(it)
        }

        adapter.onWalletLimitListener = {
            checkoutNotifClicked()
        }

        contentView.setupContent(recyclerView)

        // The weight lets the state frame take the height left below the title bar.
        addView(contentView, LinearParams.weightMatchParent())


        baseSpacing.let {
            setPadding(it, it, it, it)
        }
    }

    override fun showLoading(progress: Float) {
        contentView.showLoading(progress)
    }

    override fun showError(title: String, message: String?, tag: String?, detail: String?, buttonData: ButtonData?) {
        contentView.showError(title, message, tag, detail, buttonData)
    }
}
