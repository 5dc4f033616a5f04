/*
 * Shows a bordered prompt card with a title, a message and a full-width button asking the user to
 * complete their profile. The views are built once in init and kept as locals, so their text
 * cannot be changed from outside. The only hook is onCompleteProfile, which the button calls when
 * tapped.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.Dimens
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import ui.view.TitleTextView
import views.applyRoundedBackground

class CompleteProfileView(context: Context) : ItemMarginLayout(context){
    /**
     * Read when the button is tapped, so it can be assigned after construction; until then a tap
     * does nothing.
     */
    var onCompleteProfile: () -> Unit = {}

    init {
        val titleView = TitleTextView(context, "")
        val messageView = TitleTextView(context, "")
        val actionButton = StyledButton(context)

        addView(titleView, LinearParams.matchWidthWrapHeight())
        addView(messageView, LinearParams.matchWidthWrapHeight())
        // The button gets a small top margin, set through the params before it is attached.
        addView(actionButton,LinearParams.matchWidthWrapHeight().apply {
            a2.i(this, 0, smallSpacing, 0, 0)
        })

        titleView.apply {
            setTextColor(Palette.charcoal)
            o_2.w(this, Dimens.dp(16))
            o_2.s(this)
            text = nz.str("Complete Your Profile")
        }

        messageView.apply {
            setTextColor(Palette.gray)
            text = nz.str("you should complete information to see your opportunities.")
        }

        actionButton.apply {
            o_2.s(this)
            val data = ButtonData(
                text = nz.str("Complete"), buttonStyle = ThemeColors.primary
            ) {
                onCompleteProfile()
            }
            setButtonData(data)
        }
        // The border and rounding match the other bordered cards in these files, with equal small
        // padding on every side.
        applyRoundedBackground(Dimens.dp(12), strokeWidth = Dimens.dp(1), strokeColor = Palette.silver)
        val padding = smallSpacing
        setPadding(padding, padding, padding, padding)
    }

}
