/*
 * Shows a single payment receipt, chosen by the id passed in the navigation arguments. onViewReady
 * registers a StateHandler on the view model's receiptState through observeOnce and then calls
 * fetchReceipt. The handler switches the view between loading, error with a retry button, and
 * loaded content. For loaded content it builds a summary list, a detail list and a paid or
 * canceled status. ReloadAction asks for the same id again. createViewModel hands the same
 * PaymentStatusViewModel instance to the base fragment.
 */
package com.lanrevan.taaalPro.ui.screens.payment.paymentDetail

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseViewModel
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import formatting.formatKwd
import app.payment.items.PaymentItem
import app.payment.items.PaymentStatus
import app.network.DataHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result
import ui.ThemeColors
import app.util.AppUtils
import payment.PaymentStatusViewModel
import payment.detail.PaymentDetailFragmentArgs
import payment.detail.PaymentDetailView
import app.payment.viewmodel.PaymentViewModel

class PaymentDetailFragment : BaseViewModelFragment<BaseViewModel>() {
    private val navArgs: PaymentDetailFragmentArgs by navArgs()

    private val paymentDetailView by autoClearedLazy(false) { PaymentDetailView(requireContext()) }

    /**
     * This is resolved through Koin and is the same instance that createViewModel returns.
     */
    private val viewModel: PaymentStatusViewModel by viewModel()

    override fun createContentView(): View {
        return paymentDetailView
    }

    override fun onViewReady() {
        super.onViewReady()
        // The observer is registered before fetchReceipt is called, so the states produced by that
        // request have a handler.
        viewModel.receiptState.observeOnce(viewLifecycleOwner, StateHandler(this))
        viewModel.fetchReceipt(navArgs.id)
        paymentDetailView.onBackPressed = {
            findNavController().popBackStack()
        }
    }


    override fun createViewModel(): BaseViewModel {
        return viewModel
    }

    // Renders the receipt loading, error and loaded states.
    private class StateHandler(private val fragment: PaymentDetailFragment) :
        (Result<DataHolder<ReceiptRes>>) -> Unit {
        /**
         * The handler reaches the view and the view model through the fragment it holds.
         */
        override fun invoke(state: Result<DataHolder<ReceiptRes>>) {
            when (state) {
                is Result.Empty -> {
                    fragment.paymentDetailView.showLoading()
                }

                is Result.Failure -> {
                    // The retry button calls ReloadAction, which repeats the request for the same
                    // receipt id.
                    fragment.paymentDetailView.showError(
                        state.meta?.errorMessage.toString(),
                        retryButton = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary,
                            action = ReloadAction(fragment)
                        )
                    )
                }

                is Result.Success -> {
                    fragment.paymentDetailView.apply {
                        content.showContent()

                        // A Success state must carry a non-null result, and a null here throws
                        // NullPointerException.
                        val data = state.data.result!!

                        val summery = data.invoice

                        val summeryList = mutableListOf<PaymentItem>()
                        summeryList.add(
                            PaymentItem(
                                nz.str("Calling"),
                                summery.calls.toString()
                            )
                        )
                        summeryList.add(
                            PaymentItem(
                                nz.str("Message"),
                                summery.messages.toString()
                            )
                        )
                        // Both dates are parsed as UTC strings and then shown in the device's
                        // localized date format.
                        summeryList.add(
                            PaymentItem(
                                nz.str("Start date"),
                                AppUtils.formatDateLocalized(AppUtils.parseUtcDate(summery.startDate))
                            )
                        )
                        summeryList.add(
                            PaymentItem(
                                nz.str("End date"),
                                AppUtils.formatDateLocalized(AppUtils.parseUtcDate(summery.endDate))
                            )
                        )
                        // The summary always has four rows, in this order: calls, messages, start
                        // date, end date.
                        setSummary(summeryList)

                        val detailList = mutableListOf<PaymentItem>()
                        detailList.add(
                            PaymentItem(
                                nz.str("Payment Method"),
                                data.method.name
                            )
                        )
                        // The payment id appears as a detail row and is also passed on through
                        // setPaymentId below.
                        detailList.add(PaymentItem(nz.str("Payment ID"), data.paymentId))
                        detailList.add(
                            PaymentItem(
                                nz.str("Subtotal"),
                                data.subTotal.formatKwd()
                            )
                        )
                        setDetails(detailList)

                        // Only the exact, case-sensitive string "Paid" maps to PAID, so a status
                        // such as "paid" or "Pending" is shown as CANCELED.
                        setStatus(if (data.status == "Paid") {
                            PaymentStatus.PAID
                        } else {
                            PaymentStatus.CANCELED
                        })
                        setPaymentId(data.paymentId)
                    }
                }
            }
        }
    }

    // Requests the receipt again after an error.
    private class ReloadAction(private val fragment: PaymentDetailFragment) : () -> Unit {
        override fun invoke() {
            // The id is read again from navArgs, so a retry always asks for the receipt this
            // screen was opened with.
            fragment.viewModel.fetchReceipt(fragment.navArgs.id)
        }
    }
}
