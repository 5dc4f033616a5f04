/*
 * Stacks a lead count strip above a checkout panel; the host pushes leads and the payment amount
 * in, and listens for checkout through onCheckout.
 */
package app.checkout

import android.content.Context
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2

class BidSummaryView(context: Context) : ItemMarginLayout(context) {
    val leadList = LeadListView(context)
    val checkoutPanel = CheckoutPanelView(context)
    var onCheckout: () -> Unit = {}
    init {
        addView(leadList, LinearParams.matchWidthWrapHeight())
        addView(checkoutPanel, LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, 0, baseSpacing, 0, 0)
        })
    }

    fun setLeads(leads: List<LeadItem>) {
        leadList.setItems(leads)
    }

    fun setPaymentAmount(amount: Float) {
        checkoutPanel.apply {
            setAmount(amount)
            // A zero or negative amount disables checkout. A positive amount enables the button.
            checkoutButton.isEnabled = amount > 0f
            // checkoutAction is only set here, so the panel button reaches onCheckout only after
            // setPaymentAmount has run once; the lambda reads onCheckout when tapped, so later
            // reassignments still apply.
            checkoutAction = { onCheckout() }
        }
    }
}
