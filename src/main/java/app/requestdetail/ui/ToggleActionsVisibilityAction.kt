/*
 * Shows the card's show-more toggle with a fade when the value is true and hides it when false.
 */
package app.requestdetail.ui

import views.hide as gone
import views.showWithFade

class ToggleActionsVisibilityAction(

    val view: DetailCardView

) : Function1<Boolean, Unit> {

    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            view.showMoreToggle.showWithFade(true)
        } else {
            view.showMoreToggle.gone()
        }
    }

}
