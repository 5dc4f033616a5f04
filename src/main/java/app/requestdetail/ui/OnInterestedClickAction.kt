package app.requestdetail.ui

/**
 * Forwards a no-argument callback to the screen's interestedClicked method.
 */
class OnInterestedClickAction(

    val screen: RequestDetailView

) : () -> Unit {

    override fun invoke() {
        screen.interestedClicked()
    }

}
