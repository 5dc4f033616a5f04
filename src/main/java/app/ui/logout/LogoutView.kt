/*
 * Shows a logout confirmation inside a sheet container, with a title, a dark grey message and a
 * row holding Cancel and Yes, Log Out buttons. The owner decides what happens by assigning
 * logOutCallback and cancelCallback, and both start as no-ops. The buttons read the callbacks only
 * when tapped, so callbacks assigned after construction still take effect. Closing the sheet takes
 * the same path as Cancel.
 */
package app.ui.logout

import android.content.Context
import androidx.core.graphics.toColorInt
import androidx.lifecycle.o_2
import app.sheet.SheetContentContainer
import app.ui.StatefulStyleView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.view.TitleTextView
import dimens.Dimens

/**
 * LogoutView asks the user to confirm logging out (Cancel or Log Out).
 */
class LogoutView(context: Context) : ItemMarginLayout(context) {

    val messageText = TitleTextView(context, "")

    val cancelButton = StyledButton(context)
    val logOutButton = StatefulStyleView(context, ThemeColors.danger)

    /**
     * Runs on confirm, after the log-out button has disabled itself so repeated taps cannot fire
     * it twice. This view never enables the button again.
     */
    var logOutCallback: () -> Unit = DefaultLogOutCallback

    /**
     * Shared by the Cancel button and the sheet's close action, so both paths end the same way.
     */
    var cancelCallback: () -> Unit = DefaultCancelCallback

    init {
        val sc = SheetContentContainer(context)
        sc.setTitle(nz.str("Log Out"))
        sc.setContent(i_2.k(sc) {
            addView(messageText, LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, smallSpacing, 0, 0)
            })

            // LogoutButtonsBlock reads cancelButton and logOutButton from this view. Those
            // properties are declared above init, so they already exist when this runs.
            addView(i_2.e(this) { LogoutButtonsBlock(this@LogoutView)(it) }, LinearParams.matchWidthWrapHeight().also {
                a2.i(it, 0, Dimens.dp(24), 0, 0)
            })
        })

        addView(sc, LinearParams.matchWidthWrapHeight())

        messageText.setTextColor("#3A3A3A".toColorInt())
        messageText.setText(nz.str("Are you sure you want to log out?"))

        // Cancel button (Tertiary Style)
        cancelButton.setButtonData(
            ButtonData(
                text = nz.str("Cancel"),
                buttonStyle = ThemeColors.tertiary,
                action = { cancelCallback() }
            )
        )
        o_2.s(cancelButton)

        // Closing the sheet cancels
        sc.closeAction = { cancelCallback() }

        // Confirm button (Danger Style)
        logOutButton.setButtonData(
            ButtonData(
                text = nz.str("Yes, Log Out"),
                buttonStyle = ThemeColors.danger,
                action = {
                    logOutButton.isEnabled = false
                    logOutCallback()
                })
        )
        o_2.s(logOutButton)
    }

    private object DefaultLogOutCallback : () -> Unit {
        override fun invoke() {
            // Default no-op
        }
    }

    private object DefaultCancelCallback : () -> Unit {
        override fun invoke() {
            // Default no-op
        }
    }
}
