/*
 * Builds the delete-account form: a title, a text input for the reason and a submit button,
 * stacked inside a StateFrameLayout that can also show loading and error states. Tapping submit
 * disables the button and passes the input's current text to deleteAction, which the owner
 * assigns. A validator with an empty-field rule checks the input asynchronously and sets the
 * button's enabled state from the result. showError and showLoading only forward to the inner
 * container, so the form content is what gets replaced by those states.
 */
package ui.deleteAccount

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.view.TitleTextView
import views.getStartGravity
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import rules.EmptyFieldRule
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.Palette
import ui.ThemeColors
import dimens.dp
import app.validation.Validator
import app.validation.ValidatorItem
import app.ui.FormInputLayout
import app.ui.StatefulStyleView
import app.ui.TextInputField

class DeleteFormView(context: Context) : FrameLayout(context), StateView {

    val scrollContainer = StateFrameLayout(context)

    val reasonField = TitleTextView(context, "")
    val reasonSpinner = TextInputField(context)
    val submitButton = StatefulStyleView(context)

    /**
     * The default does nothing, so a tap before the owner assigns an action only disables the
     * button.
     */
    var deleteAction: (String) -> Unit = {}

    init {
        scrollContainer.setupContent(i_2.k(scrollContainer) {
            gravity = getStartGravity()

            addView(reasonField, LinearParams.wrap().also { a2.i(it, 0, baseSpacing, 0, 0) })
            // A fixed 180dp height gives the reason input room for several lines, whatever its
            // content.
            addView(reasonSpinner, LinearParams(MATCH_PARENT, 180.dp).also { a2.i(it, 0, smallSpacing, 0, 0) })
            addView(submitButton, LinearParams.matchWidth().also { a2.i(it, 0, baseSpacing, 0, 0) })
        })
        // The state container fills this frame, so loading and error states cover the whole form.
        addView(scrollContainer, FrameParams.allMatch())
        o_2.s(submitButton)
        submitButton.setButtonData(
            ButtonData(
                text = nz.str("Delete My Account"),
                buttonStyle = ThemeColors.secondary,
            ) {
                // Disabled before the action runs so that repeated taps cannot send duplicate
                // requests. The owner re-enables it if the request fails.
                submitButton.isEnabled = false
                // The text is read at tap time, so the reason sent is whatever the input holds at
                // that moment.
                deleteAction(reasonSpinner.getText())
            }
        )
        reasonField.apply {
            setTextColor(Palette.charcoal)
            text = nz.str("Tell us why you’re leaving")
        }
        reasonSpinner.setData(FormInputLayout.InputTypeData(nz.str("Reason(s)"), 1))

        Validator(Validator.ValidatorConfig().apply {
            items = mutableListOf(
                ValidatorItem(
                    input = reasonSpinner,
                    validationType = EmptyFieldRule(),
                    errorMessage = nz.str("Please fill this field"),
                    valueClosure = { reasonSpinner.getText() },
                )
            )
        }).validateAllAsync {
            // Runs with each validation result, so the button stays enabled only while the rule
            // passes.
            submitButton.isEnabled = it
        }
    }

    override fun showError(title: String, text: String?, negativeText: String?, positiveText: String?, buttonData: ButtonData?) {
        // Forwarded unchanged, so the container decides how the error title, text and buttons are
        // shown.
        scrollContainer.showError(title, text, negativeText, positiveText, buttonData)
    }

    override fun showLoading(progress: Float) {
        scrollContainer.showLoading(progress)
    }
}
