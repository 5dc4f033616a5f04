package com.lanrevan.taaalPro.ui.screens.placeBid.enterBid

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import pelmemex.BidDataApplier
import pelmemex.EnterPelmeMex
import pelmemex.EnterPelmeMexArgs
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
import viewstate.ViewState

class EnterBidBottomSheet : BaseBottomSheet() {

    lateinit var enterBidView: EnterPelmeMex

    private val args: EnterPelmeMexArgs by navArgs()

    // Shared with the request detail screen through its back stack entry
    val viewModel: BidViewModel by viewModel(ownerProducer = {
        findNavController().getBackStackEntry(R.id.requestDetailFragment)
    })

    override fun getContentView(): ViewGroup {
        enterBidView = EnterPelmeMex(requireContext())
        return enterBidView
    }

    override fun setupViews() {
        // The typed amount and text are stored in the shared view model before leaving for unit
        // selection, so the observers below can put them back when this sheet's view is rebuilt.
        enterBidView.setOnUnitClicked {
            enterBidView.getEstimation()?.let {
                viewModel.bidAmountState.set(it.toFloat())
            }

            enterBidView.getExtraInfo()?.let {
                viewModel.bidInputState.set(it)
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

        enterBidView.setOnSendRequest { estimation, extraInfo ->
            val bidViewModel = viewModel
            val req = SetBidReq(
                args.book.id,
                estimation.toFloat(),
                extraInfo,
                viewModel.selectedUnit.value?.id!!
            )
            // Launched in the view model's scope, so the request outlives this sheet; the outcome
            // comes back through submitBidState.
            bidViewModel.viewModelScope.launch(Dispatchers.IO) {
                bidViewModel.submitBid(req)
            }
        }

        enterBidView.setOnCloseClicked {
            dismiss()
        }

        viewModel.submitBidState.observeEvent(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Success -> {
                    // Tracking runs only when an estimation can be read, while the result and
                    // dismissal below always follow success.
                    enterBidView.getEstimation()?.let {
                        val bidAmount = it.toFloat()
                        val bidsCount = state.data.data!!.bidsCount
                        args.book.id
                        eventTracker.trackEvent("bi65i9")
                        actionDispatcher.dispatch(7, BidDataApplier(this, bidAmount, bidsCount))
                    }
                    // Set on the activity's fragment manager, so a listener registered there
                    // receives it.
                    requireActivity().supportFragmentManager
                        .setFragmentResult("bid_placed", bundleOf("bid_placed" to true))
                    dismiss()
                }
                is ViewState.Error -> {
                    showToast(ToastData(state.meta?.errorMessage.toString(), false))
                    // Sending is enabled again so the bid can be retried after an error.
                    enterBidView.sendButton.isEnabled = true
                }
                else -> Unit
            }
        }

        // Tied to the view lifecycle, so the listener is removed with this sheet's view.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("requestExpired", viewLifecycleOwner, RequestExpiredListener(this))
    }
}
