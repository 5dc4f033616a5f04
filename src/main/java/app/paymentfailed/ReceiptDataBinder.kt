/*
 * Fills an analytics tracker with details of a failed payment. These are the user id, the page the
 * activity was opened from, the payment method id, the currency symbol, the call and message
 * counts, the subtotal, a fixed false and a stored wallet-limit flag. Each value goes under a
 * numeric property key.
 */
package app.paymentfailed

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import com.lanrevan.taaalPro.ui.screens.payment.status.fail.PaymentFailedBottomSheet
import java.util.Currency

class ReceiptDataBinder(
    private val sheet: PaymentFailedBottomSheet,
    private val receipt: ReceiptRes
) : (AnalyticsTracker) -> Unit {

    override fun invoke(tracker: AnalyticsTracker) {
        with(tracker) {
            addProperty(3, sheet.mainModel.getUserId())
            // A missing extras bundle or missing from-page key falls back to an empty string.
            val fromPage = sheet.requireActivity().intent.extras?.getString("from-page") ?: ""

            addProperty(4, fromPage)
            addProperty(21, receipt.method.methodId)
            // Currency.getSymbol uses the default locale, so the symbol recorded can differ
            // between devices.
            addProperty(20, Currency.getInstance("KWD").symbol)
            addProperty(22, receipt.invoice.calls)
            addProperty(23, receipt.invoice.messages)
            addProperty(24, receipt.subTotal)
            addProperty(25, false)
            addProperty(
                26,
                sheet.mainModel.store.getBoolean(
                    sheet.mainModel.walletLimitKey,
                    false
                )
            )

        }
    }


}
