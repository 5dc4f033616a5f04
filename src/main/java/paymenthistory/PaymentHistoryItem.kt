/*
 * Holds one payment record; its status code selects the row type.
 */
package paymenthistory

import app.payment.items.PaymentStatus

data class PaymentHistoryItem(
    val id: Int,
    var paymentId: String?,
    var amount: Float,
    var date: String,
    var status: PaymentStatus
)
