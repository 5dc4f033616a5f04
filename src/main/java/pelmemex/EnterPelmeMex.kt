/*
 * Builds the bid-entry sheet: a titled, scrollable column with a description, a numeric estimation
 * field with a currency suffix, a unit field, an optional extra-info field and a send button. The
 * send button is enabled only when the validator finds the estimation non-empty and a unit has
 * been set through setUnit. Taps on the unit field, send button and close action call the
 * replaceable onUnitClicked, onSendRequest and onCloseClicked callbacks, which default to no-ops.
 * The host therefore assigns these callbacks and passes the chosen unit back through setUnit.
 */
package pelmemex

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.o_2
import app.sheet.SheetContentContainer
import app.ui.FormInputLayout
import app.ui.IconView
import app.ui.InputField
import app.ui.LabeledTextField
import app.ui.StatefulStyleView
import app.ui.TextInputField
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.secure.DecimalDigitsInputFilter
import app.validation.Validator
import app.validation.ValidatorItem
import rules.EmptyFieldRule
import ui.view.TitleTextView
import ui.button.ButtonData
import ui.ThemeColors
import ui.Palette
import ui.kd as kdSuffix
import dimens.Dimens
import placeBid.MeasurementUnit
import views.setOnDebouncedClickListener
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import com.onesignal.i_2

class EnterPelmeMex(
    context: Context
) : ItemMarginLayout(context) {
    // region Views
    private val container = SheetContentContainer(context)
    val description = TitleTextView(context, "")
    val estimationInput = InputField(context)
    /**
     * Becomes true only in setUnit and is never reset here; together with the validator, it gates
     * the send button.
     */
    var unitSelected: Boolean = false
    val unitInput = LabeledTextField(context)
    val extraInfoInput = TextInputField(context)
    val sendButton = StatefulStyleView(context)
    // endregion
    // region Validator
    val validator = Validator(
        Validator.ValidatorConfig().apply {
            // The estimation is the only validated field, checked with EmptyFieldRule against its
            // current text read through the lambda; the unit is tracked by unitSelected instead.
            items = listOf(
                ValidatorItem(
                    estimationInput,
                    EmptyFieldRule(),
                    "",
                    { estimationInput.text }
                )
            )
        }
    )
    // endregion

    /**
     * Optional listener that will be fired when clicking on unit field
     */
    var onUnitClicked: () -> Unit = NoOpUnitClickAction

    /**
     * Listener that will be fired when clicking on Send button
     * - *estimation* would contain the cost value
     * - *extraInfo* would contain the extra info or null if nothing was provided by user
     */
    var onSendRequest: (estimation: String, extraInfo: String?) -> Unit = NoOpSendRequestAction

    /**
     * Optional callback to be fired when user clicks close button
     */
    var onCloseClicked: () -> Unit = NoOpCloseAction

    /**
     * Empty text maps to null; the send action passes the raw text instead of this property.
     */
    val estimation: String?
        get() = estimationInput.text.takeIf { it.isNotEmpty() }

    val extraInfo: String?
        get() = extraInfoInput.getText().takeIf { it.isNotEmpty() }

    /**
     * Uses Float.toString, so 3f appears as "3.0" and 12.5f as "12.5".
     */
    fun setEstimation(value: Float) {
        estimationInput.text = value.toString()
    }

    fun setExtraInfo(extraInfoText: String) {
        extraInfoInput.setText(extraInfoText)
    }

    fun setUnit(unit: MeasurementUnit) {
        unitInput.setText(unit.name)
        unitSelected = true
        // unitSelected was just set, so the validator's result alone decides the button state; for
        // example, an empty estimation keeps it disabled.
        sendButton.isEnabled = validator.validateAll()

    }

    // region Default Listeners
    object NoOpUnitClickAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * The shared no-op defaults keep the callbacks non-null, so a tap before the host assigns one
     * does nothing.
     */
    object NoOpSendRequestAction : (String, String?) -> Unit {
        override fun invoke(estimation: String, extraInfo: String?) = Unit
    }

    object NoOpCloseAction : () -> Unit {
        override fun invoke() = Unit
    }
    // endregion

    init {
        container.setTitle(nz.str("Enter Bid"))

        container.setContent(i_2.h(container, scrollView@{
            // Lets the content stretch to the viewport height and hides the vertical scrollbar.
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            this@scrollView.addView(i_2.k(this@scrollView, content@{
                this@content.addView(description, LinearParams.matchWidthWrapHeight())
                // The two input fields get a fixed 56 dp height, and the others wrap their
                // content.
                this@content.addView(
                    estimationInput,
                    LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(56)).also {
                        a2.i(it, 0, baseSpacing, 0, 0)
                    }
                )
                this@content.addView(
                    unitInput,
                    LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(56)).also {
                        a2.i(it, 0, baseSpacing, 0, 0)
                    }
                )
                this@content.addView(
                    extraInfoInput,
                    LinearParams.matchWidthWrapHeight().also { a2.i(it, 0, baseSpacing, 0, 0) }
                )
                this@content.addView(
                    sendButton,
                    LinearParams.matchWidthWrapHeight().also { a2.i(it, 0, baseSpacing, 0, 0) }
                )
            }))
        }))

        addView(container, LinearParams.weightMatchParent())


        // region Views Content
        description.setTextColor(Color.parseColor("#3A3A3A"))
        description.text = nz.str("Please enter your Bid Request.")
        // Accepts digits with an optional decimal point but no sign.
        estimationInput.setInputType(InputType.TYPE_CLASS_NUMBER.or(InputType.TYPE_NUMBER_FLAG_DECIMAL))
        estimationInput.setHint(nz.str("Enter Your Bid"))

        val kd: TextView = TitleTextView(context, "")
        kd.text = kdSuffix()
        kd.setTextColor(Color.BLACK)
        o_2.v(kd)
        // The suffix sits inside the estimation field as a square whose side equals the field's
        // input height.
        estimationInput.addView(
            kd,
            LinearParams(estimationInput.inputHeight, estimationInput.inputHeight)
        )

        estimationInput.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter()))
        unitInput.setTextData(LabeledTextField.TextData(
            text = nz.str("Unit Of Measurement"),
            textSize = Dimens.dpToPx(14)
        ))
        unitInput.addView(
            IconView(context, true).apply {
                set("Right ")
                setColor(Palette.gray)
            },
            LinearParams(unitInput.fieldHeight, unitInput.fieldHeight)
        )
        // The lambda reads onUnitClicked at tap time, so assigning it after construction takes
        // effect.
        unitInput.setOnDebouncedClickListener(false) { onUnitClicked() }
        extraInfoInput.setData(FormInputLayout.InputTypeData(nz.str("Extra Info (Optional)"), 1))

        o_2.s(sendButton)
        sendButton.isEnabled = false
        // The action disables the button before calling onSendRequest, so a second tap cannot
        // resend. The button stays disabled until setUnit or the validator callback sets it again.
        sendButton.setButtonData(
            ButtonData(
                text = nz.str("Send Request"),
                buttonStyle = ThemeColors.secondary,
                action = {
                    sendButton.isEnabled = false
                    onSendRequest(
                        estimationInput.text,
                        extraInfoInput.getText().takeIf { it.isNotEmpty() }
                    )
                }
            )
        )

        container.setCloseAction { onCloseClicked() }

        // Combines the async result with unitSelected, so an estimation of "5" with no unit keeps
        // send disabled until setUnit is called.
        validator.validateAllAsync { sendButton.isEnabled = it && unitSelected }
    }
}
