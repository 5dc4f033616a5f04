/*
 * Shows bids in a lazily built BidListview bound to BidViewModel. When the view is ready it
 * requests the first page with a default ListReqQuery and observes historyBidsState. Each result
 * then fills the list, shows a retry error or shows the loader. Taps on a bid open request
 * tracking, and paging requests from the view go back to the same load call with their skip and
 * take.
 */
package ui.bids2

import android.view.View
import androidx.lifecycle.Observer
import app.navigation.GoToTrackRequestAction
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import ui.bids.BidsView as BidListview
import org.koin.androidx.viewmodel.ext.android.viewModel
import placeBid.BidViewModel
import ui.ThemeColors
import ui.button.ButtonData

class BidListFragment : BaseViewModelFragment<BidViewModel>() {

    /**
     * autoClearedLazy builds the view from requireContext() on first access, so bidListView must
     * not be read before the fragment is attached.
     */
    private val bidListViewDelegate =
        autoClearedLazy(false) {
            BidListview(requireContext())
        }
    val bidListView by bidListViewDelegate


    /**
     * The view model is resolved as BidViewModel and handed to the base class through
     * createViewModel; bid-specific calls go through this delegate.
     */
    private val viewModelDelegate = viewModel<BidViewModel>()
    override fun createViewModel() = viewModelDelegate.value

    override fun createContentView(): View = bidListView

    override fun onViewReady() {
        super.onViewReady()
        // The first request uses a default query; later pages arrive through paginationCallback
        // below.
        viewModelDelegate.value.loadOnGoingBids(ListReqQuery())

        viewModelDelegate.value.historyBidsState.observeOnce(viewLifecycleOwner,
            Observer { result->
                when(result){
                    is Result.Success->{
                        // The list is asserted non-null with !!, so a success whose result is null
                        // throws a NullPointerException here.
                        bidListView.setBids(result.data.result!!)
                    }
                    is Result.Failure->{
                        // Retry repeats the default first-page request, not the last paged query.
                        bidListView.showErrorWithDefaults(
                            nz.str("Please retry again."),
                            action = ButtonData(
                                nz.str("Retry"),
                                ThemeColors.primary,
                                action = {
                                    viewModelDelegate.value.loadOnGoingBids(ListReqQuery())
                                }
                            )
                        )
                    }
                    is Result.Empty->{
                        // An Empty result is shown as the loading state rather than an empty list.
                        bidListView.showLoadingDefault()
                    }
                }
            }
        )

        bidListView.onBidClicked = {
            navigate(GoToTrackRequestAction(it.id))
        }

        bidListView.paginationCallback = {
            viewModelDelegate.value.loadOnGoingBids(ListReqQuery(). apply {
                skip = it.skip
                take = it.take
            })

        }

    }
}
