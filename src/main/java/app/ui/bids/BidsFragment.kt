/*
 * Shows the user's bid history as a paged list. The fragment uses a lazily built list view as its
 * content and resolves BidViewModel. When the view is ready, it requests the first page and
 * observes historyBidsState, mapping success to rows, failure to an error with a retry button, and
 * an empty result to a loading state. Bid taps navigate to request tracking by bid id. The list's
 * pagination callback asks the view model for further slices.
 */
package app.ui.bids

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import app.navigation.GoToTrackRequestAction
import app.payment.viewmodel.BaseViewModelFragment
import app.secure.Result
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import ui.bids.BidsView as BidListview
import placeBid.BidViewModel
import ui.ThemeColors

class BidsFragment : BaseViewModelFragment<BidViewModel>() {
    /**
     * Built from requireContext, so it is first read only after the fragment is attached, in
     * createContentView.
     */
    private val bidHistoryView by autoClearedLazy(false) { BidListview(requireContext()) }

    // Resolved from the fragment's own view model store and scope
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val viewModel: BidViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Returning the fragment itself keeps the view model in the fragment's store rather than
        // the activity's.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // No key, qualifier or parameters are passed, so Koin uses the default BidViewModel
        // definition in this fragment's scope.
        org.koin.androidx.viewmodel.resolveViewModel(
            BidViewModel::class,
            ownerProducer().viewModelStore,
            null, defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    override fun createContentView(): View {
        return bidHistoryView
    }

    override fun onViewReady() {
        super.onViewReady()
        // A default query asks for the first page.
        viewModel.loadHistoryBids(ListReqQuery())
        viewModel.historyBidsState.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    bidHistoryView.setBids(it.data.result!!)
                }

                is Result.Failure -> {
                    bidHistoryView.showError(
                        title = nz.str("Please retry again."),
                        action = ButtonData(
                            nz.str("Retry"),
                            ThemeColors.primary
                        ) {
                            // Retry always re-requests the first page, whichever page failed.
                            viewModel.loadHistoryBids(ListReqQuery())
                        }
                    )
                }

                is Result.Empty -> {
                    bidHistoryView.showLoading()
                }
            }
        }
        bidHistoryView.onBidClicked = {
            navigate(GoToTrackRequestAction(it.id))
        }
        // The view supplies skip and take; for example, skip 20 and take 10 asks for items 21 to
        // 30.
        bidHistoryView.paginationCallback = { pages ->
            viewModel.loadHistoryBids(ListReqQuery().apply {
                skip = pages.skip
                take = pages.take
            })
        }
    }

    /**
     * Hands the base class the same lazy instance, so both share one view model.
     */
    override fun createViewModel(): BidViewModel {
        return viewModel
    }
}
