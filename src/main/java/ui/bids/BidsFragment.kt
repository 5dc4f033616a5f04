/*
 * Builds a two-tab bids screen whose page view is created lazily and handed back from
 * createContentView. The view's four callbacks either swap the child fragment shown in its content
 * container or navigate to the contact and notifications destinations. A tab switch replaces the
 * child only when its class differs from the current one, then refreshes the unread badge from the
 * injected store.
 */
package ui.bids

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.payment.viewmodel.BaseFragment
import app.payment.viewmodel.BaseViewModelFragment
import app.secure.ValueHolder
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import org.koin.android.ext.android.inject
import app.ui.bids.BidsFragment as BidHistoryFragment
import ui.bids2.BidListFragment

class BidsFragment : BaseFragment() {

    private val notifStore: ValueHolder by inject()

    private val bidsView : BidsPageView by autoClearedLazy(true) {
        BidsPageView(
            requireContext(),
            { showChildFragment(BidListFragment()) },
            { showChildFragment(BidHistoryFragment()) },
            {
                navigate(ActionOnlyNavDirections(R.id.goToContactUs))
            },
            {
                navigate(ActionOnlyNavDirections(R.id.goToNotifications))
            }
        )
    }
    override fun createContentView(): View {
        return bidsView
    }

    private fun showChildFragment(child : BaseViewModelFragment<*>) {
        val currentFrag = childFragmentManager.findFragmentById(bidsView.contentContainer.id)
        // Classes are compared instead of instances, so picking the tab already shown keeps its
        // fragment and state. A null current fragment, as on the first pick, always leads to a
        // replace.
        if (currentFrag == null || currentFrag.javaClass != child.javaClass) {
            childFragmentManager.beginTransaction().replace(bidsView.contentContainer.id, child).commit()
            // The badge changes only after an actual swap and only when "notif_count" holds an
            // integer; otherwise the count already shown stays.
            notifStore.value.getInteger("notif_count")?.let {count -> bidsView.setUnreadCount(count)}
        }
    }
}
