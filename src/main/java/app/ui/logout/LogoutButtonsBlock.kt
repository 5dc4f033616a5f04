/*
 * Places the given LogoutView's cancel button and then its log-out button into the row it is
 * invoked with, centring both vertically. It keeps no state of its own.
 */
package app.ui.logout

import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.onesignal.a2
import dimens.Dimens

class LogoutButtonsBlock(private val view: LogoutView) : (RtlLinearLayout) -> Unit {
    override fun invoke(hl: RtlLinearLayout) {
        hl.centerVertically()

        hl.addView(view.cancelButton, LinearParams.weightWrapParent().also {
            a2.i(it, 0, 0, Dimens.dp(8), 0)
        })

        hl.addView(view.logOutButton, LinearParams.weightWrapParent().also {
            a2.i(it, Dimens.dp(8), 0, 0, 0)
        })
    }
}
