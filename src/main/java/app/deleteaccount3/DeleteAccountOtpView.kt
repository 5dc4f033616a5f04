/*
 * Builds the code-entry screen as a StateFrameLayout holding a description, the phone number, the
 * code field, a countdown and a clickable resend line. The owning fragment assigns otpEntered and
 * resendClicked. The resend link starts disabled and silver while the countdown runs, then turns
 * mint and enabled when the timer finishes. Clicking it calls resendClicked, restarts the
 * countdown and disables and greys the link again. Loading and error states go to the inner
 * contentView, while setError puts a message on the code field.
 */
package app.deleteaccount3

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import app.font.DefaultTypefaces
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.CountdownTextView
import app.ui.OtpInputView
import app.ui.TextChangeListener2
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.onesignal.a2
import com.onesignal.i_2
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.Palette
import ui.button.ButtonData
import views.startGravity as defaultGravity
import spans.SpanItem
import ui.text.SpannableTextView
import ui.view.TitleTextView

class DeleteAccountOtpView(context: Context) : FrameLayout(context), StateView {
    val contentView = StateFrameLayout(context)

    val descriptionText = TitleTextView(context, "").apply {
        setTextColor(Palette.charcoal)
        text =
            nz.str("Please enter the verification code we have just sent to your phone number at:")
    }

    val phoneNumberText = TitleTextView(context, "").apply {
        setTextColor(Palette.charcoal)
        o_2.s(this)
    }

    val otpField = OtpInputView(context).apply {
        otpField.addTextChangedListener(TextChangeListener2 {
            if (it != null) {
                // Fires on every text change that leaves exactly six characters, so deleting one
                // digit and typing it again calls otpEntered again; shorter text or null is
                // ignored.
                if (it.length == 6) {
                    otpEntered(it.toString())
                }
            }
        })
    }

    /**
     * Read each time a code completes, so the fragment can assign it after construction; the
     * default IgnoreStringListener drops the code.
     */
    var otpEntered: (String) -> Unit = IgnoreStringListener

    val countdownTimer = CountdownTextView(context)

    val resendView = SpannableTextView(context)

    /**
     * Called first in the resend click handler, before the countdown restarts; the default
     * NoOpAction does nothing.
     */
    var resendClicked: () -> Unit = NoOpAction

    init {
        // Vertical column: description, phone number, code field, countdown and resend link
        contentView.setupContent(i_2.k(contentView) {
            gravity = defaultGravity

            val descriptionParams = LinearParams.wrapContent()
            a2.i(descriptionParams, 0, baseSpacing, 0, 0)
            addView(descriptionText, descriptionParams)

            val phoneNumberParam = LinearParams.wrapContent()
            a2.i(phoneNumberParam, 0, smallSpacing, 0, 0)
            addView(phoneNumberText, phoneNumberParam)

            val otpFieldParams = LinearParams.matchWidthWrapHeight()
            a2.i(otpFieldParams, 0, baseSpacing, 0, 0)
            addView(otpField, otpFieldParams)

            val countdownParams = LinearParams.matchWidthWrapHeight()
            a2.i(countdownParams, 0, baseSpacing, 0, 0)
            addView(countdownTimer, countdownParams)

            val resendViewParams = LinearParams.matchWidthWrapHeight()
            a2.i(resendViewParams, 0, smallSpacing, 0, 0)

            addView(resendView, resendViewParams)
        })
        addView(contentView, FrameParams.matchParent())

        // Mutable, so the Resend span can be appended after its click handler is set up; the same
        // list is passed to setTexts whenever the span's colour changes.
        val resendLabel = arrayListOf(
            SpanItem(
                Color.parseColor("#7F8080"),
                nz.str("Didn't receive a code?")
            )
        )

        val resendSpan = SpanItem(
            Palette.silverLight,
            "\t\t${nz.str("Resend")}",
            typeface = DefaultTypefaces.bold
        )
        // Captures resendSpan and resendLabel, so recolouring the span and passing the list again
        // updates the link; it stays disabled until timerFinished, or the fragment after a resend
        // result, enables it.
        resendSpan.onClick = {
            resendClicked()
            countdownTimer.startTimer()
            resendView.isEnabled = false
            resendSpan.color = Palette.silverLight
            resendView.setTexts(resendLabel)
        }
        resendLabel.add(resendSpan)
        // Starts disabled because the countdown started at the end of init is already running.
        resendView.isEnabled = false
        resendView.setHighlightColor(Color.TRANSPARENT)
        resendView.setTexts(resendLabel)
        // When the countdown ends, the link is enabled and the Resend span switches to mint.
        countdownTimer.timerFinished = {
            resendView.isEnabled = true
            resendSpan.color = Palette.mint
            resendView.setTexts(resendLabel)
        }
        countdownTimer.startTimer()
    }

    override fun showLoading(progress: Float) {
        contentView.showLoading(progress)
    }

    override fun showError(
        title: String,
        message: String?,
        primaryText: String?,
        secondaryText: String?,
        buttonData: ButtonData?
    ) {
        contentView.showError(title, message, primaryText, secondaryText, buttonData)
    }

    fun setPhoneNumber(phoneNumber: String) {
        phoneNumberText.text = phoneNumber
    }

    /**
     * The error goes to the code field, not to contentView's error state; a null message is passed
     * through unchanged.
     */
    fun setError(error: String?) {
        otpField.showError(error)
    }

}
