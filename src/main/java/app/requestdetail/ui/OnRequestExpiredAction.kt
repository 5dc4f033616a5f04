/*
 * Tells the screen the request expired, then hides expiryNotice together with its buttons.
 */
package app.requestdetail.ui

import views.hide as gone

class OnRequestExpiredAction(
    val screen: RequestDetailView
) : () -> Unit {

    override fun invoke() {
        screen.requestExpired()
        screen.expiryNotice.gone()
    }

}
