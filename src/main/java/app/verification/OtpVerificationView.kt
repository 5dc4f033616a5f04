/*
 * Shows a one-time-code entry sheet and reports user actions through four callback properties that
 * the host assigns. The init block stacks info text, code input, countdown, resend link and verify
 * button inside the sheet, then wires them together. A validator enables the button once the code
 * is complete. Verification fires either from the button or automatically at six typed characters,
 * and both paths disable the button first. The resend link stays disabled until the countdown
 * finishes, and clicking it notifies the host and restarts the countdown.
 */
package app.verification

import android.content.Context
import androidx.lifecycle.o_2
import app.font.DefaultTypefaces
import app.sheet.SheetContentContainer
import app.ui.CountdownTextView
import dimens.Dimens
import app.ui.OtpInputView
import app.ui.StatefulStyleView
import app.ui.TextChangeListener2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.validation.Validator
import app.validation.ValidatorItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getLargeSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import spans.SpanItem
import ui.text.SpannableTextView
import validation.BooleanValidator
import android.graphics.Color

class OtpVerificationView(context: Context) : ItemMarginLayout(context) {

    private val sheet = SheetContentContainer(context)

    private val infoText = SpannableTextView(context)
    private val otpInput = OtpInputView(context)
    val verifyButton = StatefulStyleView(context)
    private val resendTimer = CountdownTextView(context)
    private val resendText = SpannableTextView(context)
    /**
     * The callbacks default to no-ops, so every trigger path is harmless before the host assigns
     * them.
     */
    var closeClicked: (() -> Unit) = { }
    var editClicked: (() -> Unit) = { }
    var resendClicked: (() -> Unit) = { }
    /**
     * Receives otpInput.otp as read at the moment of the tap or auto-trigger.
     */
    var verifyClicked: ((String) -> Unit) = {}

    // -------------------- STATE --------------------
    private val resendTexts = arrayListOf(
        SpanItem(Color.parseColor("#7F8080"), nz.str("Didn't receive a code?"))
    )

    /**
     * The clickable part of the resend line, recolored to show its state: silverLight while
     * disabled and mint once enabled. The leading tabs space it away from the prompt.
     */
    private val resendItem = SpanItem(
        color = Palette.silverLight,
        text = "\t\t" + nz.str("Resend"),
        typeface = DefaultTypefaces.bold
    )

    init {
        // Sheet setup
        sheet.setTitle(nz.str("Verification"))
        sheet.setContent(i_2.k(sheet) {
            // Title/info text
            val infoParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            }
            addView(infoText, infoParams)

            // OTP Input
            val otpParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                a2.i(this, 0, getSmallSpacing(), 0, 0)
            }
            addView(otpInput, otpParams)
            //RESEND COUNTER TEXT

            val timerParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                a2.i(this, 0, getBaseSpacing(), 0, 0)
            }
            addView(resendTimer, timerParams)
            //RESEND TEXT
            val resisendParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight().apply {
                a2.i(this, 0, getSmallSpacing(), 0, 0)
            }
            addView(resendText, resisendParams)

            // Verify button
            val buttonParams = LinearParams(
                -1,
                Dimens.dp(56)
            ).apply {
                a2.j(this, 0, getLargeSpacing(), 0, getBaseSpacing(), 5)
            }
            addView(verifyButton, buttonParams)
        })

        // Weight-match-parent params let the sheet fill this layout.
        addView(sheet, LinearParams.LinearParamsBuilder.weightMatchParent())

        // Verify button setup
        verifyButton.isEnabled = false
        verifyButton.setButtonData(
            ButtonData(
                nz.str("Verify"),
                ThemeColors.primary
            ) {
                // Disabling before notifying the host matches the auto-trigger path, so the same
                // code is not submitted again from this button until something re-enables it.
                verifyButton.isEnabled = false
                verifyClicked.invoke(otpInput.otp)
            }
        )
        o_2.s(verifyButton)

        // Runs when the countdown ends and is the only place that re-enables the resend link. The
        // list is passed again after the color change so the link is redrawn in mint.
        resendTimer.timerFinished = {
            resendText.isEnabled = true
            resendItem.color = Palette.mint
            resendText.setTexts(resendTexts)
        }
        // Notifies the host, then greys out and disables the link and restarts the countdown. The
        // link comes back only through timerFinished.
        resendItem.onClick = {
            resendClicked()
            resendText.isEnabled = false
            resendItem.color = Palette.silverLight
            resendText.setTexts(resendTexts)

            // Restart the countdown
            resendTimer.startTimer()
        }
        // Appended after its handlers are set, so the list reads prompt first, then the link.
        resendTexts.add(resendItem)
        // Starts disabled, which matches the initial silverLight color.
        resendText.isEnabled = false
        // A transparent highlight hides the tap highlight on the clickable span.
        resendText.setHighlightColor(Color.TRANSPARENT)

        resendText.setTexts(resendTexts)
        // Close button
        sheet.closeAction = {
            closeClicked.invoke()
        }

        // Validator for OTP input
        val validator = Validator(
            Validator.ValidatorConfig().apply {
                // A single rule that is valid only when the code length equals pinLength. For
                // example, with a pinLength of 6, "1234" fails and "123456" passes.
                items = listOf(
                    ValidatorItem(
                        input = otpInput,
                        validationType = BooleanValidator(),
                        errorMessage = nz.str("Enter OTP"),
                        valueClosure = { otpInput.otp.length == otpInput.pinLength }
                    )
                )
            }
        )

        // The async result drives verifyButton.isEnabled, so a complete code enables the button.
        validator.validateAllAsync { isValid ->
            verifyButton.isEnabled = isValid
        }

        // Auto-trigger verify when six characters are entered
        otpInput.otpField.addTextChangedListener(TextChangeListener2 {
            // Checks the raw field text against a fixed length of six rather than pinLength. A
            // null text compares as false, so typing the sixth character submits without a tap.
            if (it?.length == 6) {
                verifyButton.isEnabled = false
                verifyClicked.invoke(otpInput.otp)
            }
        })
    }

    // -------------------- PUBLIC METHODS --------------------
    fun setError(message: String) {
        // Shows the error on the input only and leaves the verify button's enabled state
        // unchanged.
        otpInput.showError(message)
    }

    fun setOtpCode(otp: String) {
        otpInput.setText(otp)
    }

    /**
     * Rebuilds the info line from three spans: a grey prompt, the bold phone number, and a mint
     * bold Edit link that calls editClicked.
     */
    fun setPhoneNumber(phone: String) {
        var startSpace = "\t"
        // Pads the number with one tab before and three after. For example, "555" becomes
        // "\t555\t\t\t", which separates it from the prompt and the Edit link.
        var phoneText = startSpace + phone + "\t\t\t"
        infoText.setTexts(
            arrayListOf(
                SpanItem(Color.parseColor("#3A3A3A"), nz.str("Enter the code sent to")),
                SpanItem(Color.parseColor("#3A3A3A"), phoneText, typeface = DefaultTypefaces.bold),
                SpanItem(
                    Palette.mint, nz.str("Edit"), typeface = DefaultTypefaces.bold, onClick = {
                    editClicked()
                }
                ),

                )
        )
        // As with the resend line, this hides the tap highlight on the Edit span.
        infoText.setHighlightColor(Color.TRANSPARENT)
    }

}
