/*
 * Refetches the failed-payment sheet's receipt on retry, doing nothing when the argument id is -1.
 */
package com.lanrevan.taaalPro.ui.screens.payment.status.fail

class PaymentFailedRetryAction(private val sheet: PaymentFailedBottomSheet) : () -> Unit {
    override fun invoke() {
        if (sheet.argsDelegate.id != -1) {
            sheet.viewModel.fetchReceipt(sheet.argsDelegate.id)
        }
    }
}
