/*
 * Retry handler that refetches the first payment history page with a default ListReqQuery.
 */
package com.lanrevan.taaalPro.ui.screens.payment.paymentHistory

import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery

class PaymentHistoryRetryAction(private val fragment: PaymentHistoryFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchHistory(ListReqQuery())
    }
}
