/*
 * Shows one request's details and lets the user pass on it or go on to place a bid. onViewReady
 * observes bookResultView, then starts the first loadBook with the requestId navigation argument.
 * Empty shows loading, Success fills the details and tracks them, and Failure shows an error whose
 * Retry button reloads. Fragment results link this screen to others: it posts requestExpired and
 * reloads when bid_placed arrives.
 */
package com.lanrevan.taaalPro.ui.screens.requestDetail

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import app.secure.Result
import app.network.DataHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.requestdetail.ui.FragmentBookBinder
import app.requestdetail.ui.FragmentBookBinderCopy
import app.requestdetail.ui.GoToEnterBidAction
import app.requestdetail.ui.RequestDetailArgs
import app.requestdetail.ui.RequestDetailView
import app.requestdetail.ui.RequestDetailViewModel
import ui.ThemeColors

class RequestDetailFragment : BaseViewModelFragment<RequestDetailViewModel>() {


    private val args: RequestDetailArgs by navArgs()

    /**
     * Built lazily from requireContext, so its first read must come after the fragment is
     * attached.
     */
    private val requestDetailView by autoClearedLazy(false) { RequestDetailView(requireContext()) }

    override fun createContentView(): View = requestDetailView

    val viewModel: RequestDetailViewModel by viewModel()

    override fun createViewModel() = viewModel

    override fun onViewReady() {
        super.onViewReady()

        viewModel.bookResultView.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Empty -> requestDetailView.showLoading()
                is Result.Success -> {
                    // Because of the !! assertions, a Success with null data or a null result
                    // throws a NullPointerException here.
                    requestDetailView.setBookDetail(result.data!!.result!!)

                    // analytics
                    settings.track(
                        5,
                        FragmentBookBinderCopy(this, result.data!!.result!!)
                    )


                    requestDetailView.contentView.showContent()
                }
                is Result.Failure -> {
                    // Uses the localized generic message when the failure has no meta or no
                    // errorMessage.
                    requestDetailView.showError(
                        result.meta?.errorMessage ?: nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary,
                        ) {
                            viewModel.loadBook(args.requestId)
                        })
                }
            }
        }
        viewModel.loadBook(args.requestId)

        requestDetailView.onBackClicked = {
            findNavController().navigateUp()
        }

        // passBook runs first, then the book is taken from the current LiveData value. If that
        // value is not a Success, the !! throws before navigateUp runs.
        requestDetailView.passClicked = {
            viewModel.passBook(args.requestId)


            // Analytics
            settings.track(
                6,
                FragmentBookBinder(
                    this,
                    (viewModel.bookResultView.value as? Result.Success<DataHolder<Book>>)?.data?.result!!
                )
            )


            findNavController().navigateUp()
        }

        requestDetailView.interestedClicked = {
            viewModel.book?.let {
                // Does nothing when viewModel.book is null.
                navigate(GoToEnterBidAction(it))
            }

        }

        // Posted on the activity's fragment manager, so any listener registered there for this key
        // receives true.
        requestDetailView.requestExpired = {
            requireActivity().supportFragmentManager.setFragmentResult(
                "requestExpired", bundleOf("requestExpired" to true)
            )
        }

        // what to do when user gives the bid
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "bid_placed", viewLifecycleOwner
        ) { requestKey, _ ->
            if (requestKey == "bid_placed") {
                // Reloads so the details show the bid that was placed. The listener is bound to
                // viewLifecycleOwner, so it stops when this view is destroyed.
                viewModel.loadBook(args.requestId)
            }
        }
    }

}
