/*
 * Builds a confirmation sheet for deleting an account. A SheetContentContainer holds a description
 * and a row with a cancel button and a delete button, and the sheet is added to this layout. The
 * sheet's close action and the cancel button both call closeClicked, and the delete button calls
 * deleteCallback. The owner supplies both callbacks.
 */
package app.deleteaccount2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.sheet.SheetContentContainer
import app.ui.StatefulStyleView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton
import dimens.dp
import ui.view.TitleTextView

/**
 * The class has only a Context constructor, so it cannot be inflated from XML, and the lint
 * warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class DeleteAccountBottomSheet(context: Context) : ItemMarginLayout(context) {

    val descriptionView = TitleTextView(context, "")
    val cancelButton = StyledButton(context)
    val deleteButton = StatefulStyleView(context, ThemeColors.danger)

    /**
     * Both callbacks default to no-ops. The button actions read these properties when clicked, so
     * a callback assigned after construction still takes effect.
     */
    var closeClicked: () -> Unit = {}
    var deleteCallback: () -> Unit = {}

    init {
        val sheet = SheetContentContainer(context).apply {
            setTitle(nz.str("Confirm"))
            setContent(i_2.k(this) {
                val descriptionParams = LinearParams.wrapContent()
                a2.i(descriptionParams, 0, getSmallSpacing(), 0, 0)
                addView(descriptionView, descriptionParams)
                val buttonsRow = i_2.e(this) {
                    val cancelParams = LinearParams.weightWrapParent()
                    a2.i(cancelParams, 0, 0, 8.dp, 0)
                    addView(cancelButton, cancelParams)
                    val deleteParams = LinearParams.weightWrapParent()
                    a2.i(deleteParams, 8.dp, 0, 0, 0)
                    addView(deleteButton, deleteParams)
                }
                val buttonsRowParams = LinearParams.matchWidthWrapHeight()
                a2.i(buttonsRowParams, 0, 24.dp, 0, 0)
                addView(buttonsRow, buttonsRowParams)
            })
        }
        addView(sheet, LinearParams.matchWidthWrapHeight())
        descriptionView.setTextColor(Color.parseColor("#3A3A3A"))
        // The two sentences are joined with a newline, so the warning starts on a line of its own.
        descriptionView.text = nz.str("Are you sure you want to delete your account? ") + "\n" +
            nz.str("This action cannot be undone!")
        sheet.setCloseAction { closeClicked() }
        cancelButton.setButtonData(
            buttonData = ButtonData(
                text = nz.str("Cancel"),
                buttonStyle = ThemeColors.tertiary,
                action = {
                    closeClicked()
                }
            )
        )
        o_2.s(cancelButton)
        // The delete action disables its own button before calling deleteCallback. Nothing in this
        // class enables it again, so if deletion fails the owner has to set isEnabled back.
        deleteButton.setButtonData(
            buttonData = ButtonData(
                text = nz.str("Yes, Delete"),
                buttonStyle = ThemeColors.danger,
                action = {
                    deleteButton.isEnabled = false
                    deleteCallback()
                }
            )
        )
        o_2.s(deleteButton)
    }
}
