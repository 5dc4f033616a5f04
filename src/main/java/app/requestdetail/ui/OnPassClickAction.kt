package app.requestdetail.ui

/**
 * Calls passClicked on the screen, then disables the pass button so it stays unpressable.
 */
class OnPassClickAction(

    val screen: RequestDetailView

) : () -> Unit {

    override fun invoke() {
        screen.passClicked()
        screen.passButton.isEnabled = false
    }

}
