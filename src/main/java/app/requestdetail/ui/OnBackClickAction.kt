package app.requestdetail.ui

/**
 * Forwards a no-argument callback to the screen's onBackClicked method.
 */
class OnBackClickAction(
    val screen: RequestDetailView
) : () -> Unit {

    override fun invoke() {
        screen.onBackClicked()
    }

}
