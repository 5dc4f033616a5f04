/*
 * Shows the details of a failed payment in a bottom sheet. setupViews observes receiptState and
 * then fetches the receipt for the navigation-argument id, or goes to the main destination when
 * that id is -1. Loading shows a spinner, and failure shows the response's error message with a
 * retry button. Success passes the receipt to settings.track through a ReceiptDataBinder and fills
 * the view with rows for reason, track id, payment id, date and total. Going home and cancelling
 * both navigate to goToMain.
 */
package com.lanrevan.taaalPro.ui.screens.payment.status.fail

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import app.util.formatDateTime
import app.util.parseUtcDate
import formatting.formatKwd
import app.payment.items.PaymentItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentStatusViewModel
import app.paymentfailed.PaymentFailedBottomSheetArgs
import app.paymentfailed.PaymentFailedView
import app.paymentfailed.ReceiptDataBinder
import app.sheet.BaseBottomSheet
import app.secure.Result
import ui.ThemeColors
import ui.kd as kdSuffix

class PaymentFailedBottomSheet : BaseBottomSheet() {
    /**
     * Assigned only in getContentView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var failView: PaymentFailedView

    internal val argsDelegate: PaymentFailedBottomSheetArgs by navArgs()

    internal val viewModel: PaymentStatusViewModel by viewModel()

    override fun getContentView(): ViewGroup {
        val failView = PaymentFailedView(requireContext())
        // The qualifier is needed because the local failView shadows the property.
        this@PaymentFailedBottomSheet.failView = failView
        return failView
    }


    override fun setupViews() {
        viewModel.receiptState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {
                    failView.showLoadingDefault()
                }

                is Result.Failure -> {
                    failView.showErrorWithDefaults(
                        message = it.meta?.errorMessage.toString(),
                        action = ButtonData(
                            nz.str("Retry"),
                            ThemeColors.primary,
                            PaymentFailedRetryAction(this)
                        )
                    )
                }

                is Result.Success -> {
                    // The receipt result is asserted non-null here and in every row below, so a
                    // Success without a result throws.
                    settings.track(8, ReceiptDataBinder(this, it.data.result!!))

                    // Rows appear in this order, and the total shows the kd suffix followed by the
                    // formatted subTotal.
                    failView.setData(
                        arrayListOf(
                            PaymentItem(
                                nz.str("Reason"),
                                it.data.result!!.reason.toString()
                            ),
                            PaymentItem(
                                nz.str("Track ID"),
                                it.data.result!!.trackId
                            ),
                            PaymentItem(
                                nz.str("Payment ID"),
                                it.data.result!!.paymentId
                            ),
                            PaymentItem(
                                nz.str("Date & Time"),
                                it.data.result!!.date.parseUtcDate().formatDateTime()
                            ),
                            PaymentItem(
                                nz.str("Total"),
                                "${kdSuffix()} ${
                                    it.data.result!!.subTotal.formatKwd()
                                }"
                            ),

                            )
                    )

                }
            }
        }

        // -1 marks a missing receipt id, so the sheet skips fetching and leaves for the main
        // destination.
        if (argsDelegate.id != -1) {
            viewModel.fetchReceipt(argsDelegate.id)
        } else {
            navigateSafely(ActionOnlyNavDirections(R.id.goToMain))
        }

        failView.goHomeClicked = {
            navigateSafely(ActionOnlyNavDirections(R.id.goToMain))
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Cancelling the sheet, for example by tapping outside it, leads to the same main destination
     * as the home button.
     */
    override fun onCancel(dialog: DialogInterface) {
        navigateSafely(ActionOnlyNavDirections(R.id.goToMain))
    }
}
