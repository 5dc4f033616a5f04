/*
 * Lays out a language picker: a title bar, then a row holding cancel and save buttons with the
 * base spacing around it. The close, cancel and save controls each call a replaceable action
 * property whose default does nothing; selected is assigned from outside, as LanguageListBuilder
 * and SelectionUpdater do.
 */
package ui.language

import android.content.Context
import app.language.LanguageItem
import app.sheet.SheetContentContainer
import dimens.Dimens
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import com.onesignal.a2
import com.onesignal.hLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import ui.ThemeColors
import ui.button.ButtonData
import ui.button.StyledButton

class LanguagePickerView(context: Context) : ItemMarginLayout(context) {
    val titleBar = SheetContentContainer(context)

    val cancelButton = StyledButton(context)
    val saveButton = StyledButton(context)

    var selected: LanguageItem? = null
    /**
     * The button and close lambdas read these properties when triggered, not at construction, so
     * assigning them later still takes effect.
     */
    var saveAction: (LanguageItem) -> Unit = {}
    var cancelAction: () -> Unit = {}
    var closeAction: () -> Unit = {}

    init {
        titleBar.setTitle(nz.str("Language"))
        addView(titleBar, LinearParams.matchWidthWrapHeight())

        addView(
            hLinearLayout {
                addView(
                    cancelButton,
                    LinearParams.buttonCommon().also {
                        a2.i(it, 0, 0, Dimens.dp(8), 0)
                    }
                )

                addView(
                    saveButton,
                    LinearParams.buttonCommon().also {
                        a2.i(it, Dimens.dp(8), 0, 0, 0)
                    }
                )
            },
            LinearParams.matchWidthWrapHeight().also {
                val spacing = getBaseSpacing()
                it.setMargins(spacing, spacing, spacing, spacing)
            }
        )

        cancelButton.setButtonData(
            ButtonData(
                text = nz.str("Cancel"),
                buttonStyle = ThemeColors.tertiary,
                action = { cancelAction() }
            )
        )
        o_2.s(cancelButton)

        // Close runs closeAction, separate from cancelAction, so callers can handle dismissing and
        // cancelling differently.
        titleBar.closeAction = {
            closeAction()
        }

        saveButton.setButtonData(
            ButtonData(
                text = nz.str("Save"),
                buttonStyle = ThemeColors.primary,
                action = {
                    selected?.let {
                        // Reached only when selected is non-null; pressing Save with nothing
                        // chosen does nothing.
                        saveAction(it)
                    }
                }
            )
        )
        o_2.s(saveButton)
    }
}
