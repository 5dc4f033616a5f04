/*
 * Shows a paged payment history list that follows the view model's historyState. Empty shows
 * loading, failure shows an error with a retry button, and success maps each result item into a
 * PaymentHistoryItem and passes the list with the total count. onViewReady registers that observer
 * before it requests the first page. Later pages come from the view's pagination callback, item
 * clicks open the payment detail by id, and back navigates up.
 */
package com.lanrevan.taaalPro.ui.screens.payment.paymentHistory

import android.view.View
import androidx.navigation.fragment.findNavController
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import app.payment.items.PaymentStatus
import app.payment.success.GoToPaymentDetail
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymenthistory.PaymentHistoryItem
import app.secure.Result
import ui.ThemeColors

class PaymentHistoryFragment : BaseViewModelFragment<PaymentViewModel>() {

    /**
     * Built on first read from requireContext, so it must not be touched before the fragment is
     * attached.
     */
    val paymentHistoryView by autoClearedLazy(false) {
        PaymentHistoryView(requireContext())
    }

    /**
     * Hands the base class the same instance that the viewModel property holds.
     */
    override fun createViewModel(): PaymentViewModel {
        return viewModel
    }

    internal val viewModel: PaymentHistoryViewModel by viewModel()

    override fun createContentView(): View = paymentHistoryView

    override fun onViewReady() {
        super.onViewReady()
        viewModel.historyState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {
                    paymentHistoryView.showLoadingDefault()
                }

                is Result.Failure -> {
                    paymentHistoryView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(
                            nz.str("Retry"),
                            ThemeColors.primary,
                            PaymentHistoryRetryAction(this)
                        )
                    )
                }

                is Result.Success -> {
                    // result is asserted non-null, so a Success with a null result throws here.
                    paymentHistoryView.setItems(
                        ItemContainer(it.data.result!!.items.map {
                            // Only the exact string "Paid" maps to PAID, and any other status,
                            // such as "Pending" or "paid", becomes CANCELED.
                            PaymentHistoryItem(
                                id = it.id,
                                paymentId = it.paymentId,
                                amount = it.amount,
                                date = it.date,
                                status = if (it.status == "Paid") PaymentStatus.PAID
                                else PaymentStatus.CANCELED
                            )
                        }, it.data.result!!.count)
                    )
                }
            }
        }
        viewModel.fetchHistory(ListReqQuery())

        // Each page request copies skip and take from the view's callback value onto a fresh
        // query.
        paymentHistoryView.setOnPaginationCallback {
            viewModel.fetchHistory(ListReqQuery().apply {
                skip = it.skip
                take = it.take
            })
        }

        paymentHistoryView.setOnBackClicked {
            findNavController().navigateUp()
        }

        paymentHistoryView.setOnPaymentItemClicked { paymentItem ->
            navigate(GoToPaymentDetail(paymentItem.id))
        }
    }
}
