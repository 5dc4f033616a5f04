/*
 * A shared do-nothing listener, the default for Pay Now clicks.
 */
package app.checkout2

import payment.method.PaymentMethodItem

object NoOpSelectionListener : (PaymentMethodItem) -> Unit {
    override fun invoke(paymentMethod: PaymentMethodItem) = Unit
}
