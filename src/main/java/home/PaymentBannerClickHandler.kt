/*
 * Forwards each payment banner click unchanged to the screen's onPaymentBannerClicked callback.
 */
package home

class PaymentBannerClickHandler(private val screen: HomeFragment2) : Function0<Unit> {
    override fun invoke() {
        screen.onPaymentBannerClicked.invoke()
    }
}
