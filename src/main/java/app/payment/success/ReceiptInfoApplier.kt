/*
 * Fills an analytics event with receipt and session data when it is invoked with a tracker. It
 * reads the user id, the "from-page" extra from the host activity's intent, the payment method, a
 * currency symbol, the invoice's calls and messages, the subtotal and a wallet-limit flag from the
 * session store. Every property is stored under a fixed integer key. It needs the fragment to be
 * attached, because it calls requireActivity.
 */
package app.payment.success

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import com.lanrevan.taaalPro.ui.screens.payment.status.success.PaymentSuccessFragment
import java.util.Currency

class ReceiptInfoApplier(
    private val fragment: PaymentSuccessFragment,
    private val receipt: ReceiptRes
) : (AnalyticsTracker) -> Unit {
    override fun invoke(tracker: AnalyticsTracker) {
        tracker.addProperty(3, fragment.userSession().getUserId())
        val bundle = fragment.requireActivity().intent.extras
        // If the intent has no extras or no "from-page" entry, an empty string is recorded.
        val fromPage = bundle?.getString("from-page") ?: ""
        tracker.addProperty(4, fromPage)

        tracker.addProperty(21, receipt.method.methodId)
        tracker.addProperty(
            20,
            Currency.getInstance("KWD").symbol
        )
        tracker.addProperty(22, receipt.invoice.calls)
        tracker.addProperty(23, receipt.invoice.messages)
        tracker.addProperty(24, receipt.subTotal)
        // Property 25 is always recorded as true.
        tracker.addProperty(25, true)

        val sessionViewModel = fragment.userSession()
        // Reads false when the wallet-limit key has never been stored.
        val limit = sessionViewModel.store.getBoolean(sessionViewModel.walletLimitKey, false)
        tracker.addProperty(26, limit)
    }
}
