/*
 * Shows a bottom sheet where the user enters a bid amount and extra info for the book passed in
 * the navigation args, and submits it. The BidViewModel is shared with the request detail screen.
 * Before going to unit selection, the entered values are pushed into the view model's states, and
 * the observers write them back into the view. Sending builds a SetBidReq with the selected unit
 * and runs setBid off the main thread. The outcome comes back through submitBidState.
 */
package com.lanrevan.taaalPro.ui.screens.placeBid.enterBid

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics2.AdjustPhoneTracker
import org.koin.android.ext.android.inject
import pelmemex.BidDataApplier
import pelmemex.EnterPelmeMex
import pelmemex.EnterBidBottomSheetArgs
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.SetBidReq
import app.feedback.ToastData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.RequestExpiredListener
import app.requestdetail.ui.GoToUnitOfMeasurementAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import placeBid.BidViewModel
import app.sheet.BaseBottomSheet
import app.secure.Result

class EnterBidBottomSheet : BaseBottomSheet() {

    /**
     * Created in getContentView, which has to run before setupViews uses it.
     */
    lateinit var enterBidView: EnterPelmeMex

    private val eventTracker: AdjustPhoneTracker by inject()

    val args: EnterBidBottomSheetArgs by navArgs()

    // Shared with the request detail screen through its back stack entry
    val viewModel: BidViewModel by viewModel(ownerProducer = {
        findNavController().getBackStackEntry(R.id.requestDetailFragment)
    })

    override fun getContentView(): ViewGroup {
        enterBidView = EnterPelmeMex(requireContext())
        return enterBidView
    }

    override fun setupViews() {
        // The fields are stored in the shared view model first so the observers below can refill
        // them when this sheet's view is shown again.
        enterBidView.onUnitClicked = {
            enterBidView.estimation?.let {
                viewModel.bidAmountState.emit(it.toFloat())
            }

            enterBidView.extraInfo?.let {
                viewModel.bidInputState.emit(it)
            }

            navigateSafely(GoToUnitOfMeasurementAction(args.book))
        }

        viewModel.bidAmountState.observe(viewLifecycleOwner) {
            enterBidView.setEstimation(it)
        }

        viewModel.bidInputState.observe(viewLifecycleOwner) {
            enterBidView.setExtraInfo(it)
        }

        viewModel.selectedUnit.observe(viewLifecycleOwner) {
            enterBidView.setUnit(it)
        }

        // The request runs in viewModelScope, not the fragment's scope, so it is not cancelled if
        // the sheet is dismissed mid-request.
        enterBidView.onSendRequest = { estimation, extraInfo ->
            val bidViewModel = viewModel
            val req = SetBidReq(
                args.book.id,
                estimation.toFloat(),
                extraInfo,
                viewModel.selectedUnit.value?.id!!
            )
            bidViewModel.viewModelScope.launch(Dispatchers.IO) {
                bidViewModel.setBid(req)
            }
        }

        enterBidView.onCloseClicked = {
            dismiss()
        }

        viewModel.submitBidState.observeEvent(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Success -> {
                    // Tracking happens only when an estimation is present; the result below is
                    // posted and the sheet dismissed either way.
                    enterBidView.estimation?.let {
                        val bidAmount = it.toFloat()
                        val unitId = viewModel.selectedUnit.value?.id!!
                        args.book.id
                        eventTracker.trackEvent("bi65i9")
                        settings.track(7, BidDataApplier(this, bidAmount, unitId))
                    }
                    // Listeners on the activity's fragment manager under "bid_placed" receive
                    // true.
                    requireActivity().supportFragmentManager
                        .setFragmentResult("bid_placed", bundleOf("bid_placed" to true))
                    dismiss()
                }
                is Result.Failure -> {
                    postEvent(ToastData(state.meta.errorMessage.toString(), false))
                    // Turns the send button back on so the user can retry after the error toast.
                    enterBidView.sendButton.isEnabled = true
                }
                else -> Unit
            }
        }

        // The listener is tied to viewLifecycleOwner, so it is removed when this sheet's view is
        // destroyed.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("requestExpired", viewLifecycleOwner, RequestExpiredListener(this))
    }
}
