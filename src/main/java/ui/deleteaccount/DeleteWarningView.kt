/*
 * Builds a delete-account warning screen as a stack of four text rows and two full-width buttons,
 * all created, laid out and styled once in the init block. The text views start empty and get
 * their color and text only after they are added. Each button's click handler calls profileAction
 * or nextAction, both of which do nothing until they are assigned.
 */
package ui.deleteaccount

import android.content.Context
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.view.TitleTextView
import views.getStartGravity

/**
 * Rows from top to bottom: question, profile hint, profile button, red warning label, its
 * explanation, then the next button.
 */
class DeleteWarningView(context: Context) : ItemMarginLayout(context) {

    /**
     * Both are called from the button handlers at click time, so they can be reassigned after
     * construction.
     */
    var profileAction: () -> Unit = {}
    var nextAction: () -> Unit = {}

    init {
        // The empty string is a placeholder; each text is set further down, after all rows are
        // attached.
        val deleteAccountTextView: TitleTextView = TitleTextView(context, "")
        val deleteAccountInfoTextView: TitleTextView = TitleTextView(context, "")
        val deleteWarningTextView: TitleTextView = TitleTextView(context, "")

        val deleteAccountWarningTextView: TitleTextView = TitleTextView(context, "")
        val profileButton: StyledButton = StyledButton(context)
        val nextButton: StyledButton = StyledButton(context)

        gravity = getStartGravity()

        // The order of these addView calls sets the row order. Text rows wrap their content,
        // buttons match the width, and each row passes a spacing value as the second number to
        // a2.i.
        addView(deleteAccountTextView, LinearParams.LinearParamsBuilder.wrapContent().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) })
        addView(deleteAccountInfoTextView, LinearParams.LinearParamsBuilder.wrapContent().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) })
        addView(profileButton, LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) })
        addView(deleteWarningTextView, LinearParams.LinearParamsBuilder.wrapContent().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) })
        // Smaller top spacing keeps this explanation close under the Warning label. The other rows
        // use base spacing.
        addView(deleteAccountWarningTextView, LinearParams.LinearParamsBuilder.wrapContent().apply { a2.i(this, 0, getSmallSpacing(), 0, 0) })
        addView(nextButton, LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) })


        o_2.s(profileButton)
        // The handler reads the profileAction property when the button is clicked, not when it is
        // built.
        profileButton.setButtonData(ButtonData(nz.str("Go to Profile"), ThemeColors.primary) {
            profileAction()
        })

        // Body rows use charcoal, and only the Warning label below is red, so it stands out.
        deleteAccountTextView.setTextColor(Palette.charcoal)
        // The trailing space stays in the string passed to nz.str.
        deleteAccountTextView.text = nz.str("Are you sure you want to delete your account? ")
        deleteAccountInfoTextView.setTextColor(Palette.charcoal)
        deleteAccountInfoTextView.text = nz.str("If you want to change your account info, you can easily do so in your profile page.")

        deleteWarningTextView.setTextColor(Palette.red)
        deleteWarningTextView.text = nz.str("Warning")
        o_2.v(deleteWarningTextView)

        deleteAccountWarningTextView.setTextColor(Palette.charcoal)
        deleteAccountWarningTextView.text = nz.str("If you delete your account, you won’t be able to reactivate it later.")

        o_2.s(nextButton)
        // Next uses the tertiary color while Go to Profile uses primary, so the two choices look
        // different.
        nextButton.setButtonData(ButtonData(nz.str("Next"), ThemeColors.tertiary) {
           nextAction()
        })

    }
}
