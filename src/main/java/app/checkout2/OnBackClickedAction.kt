/*
 * Adapts a CheckoutView into a no-argument callback that calls its onBackClicked.
 */
package app.checkout2

class OnBackClickedAction(private val screen: CheckoutView) : () -> Unit {
    override fun invoke() {
        screen.onBackClicked()
    }
}
