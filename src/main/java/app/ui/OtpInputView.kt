/*
 * Provides an OTP entry field with an error line below it, usable as a ValidationTarget. Any edit
 * to the field hides the error and clears its forced colour, and showError reapplies the red
 * state. observe registers a watcher that invokes the caller's callback after every text change.
 * markValid and clearError perform the same reset as an edit does.
 */
package app.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.validation.ValidationTarget
import com.onesignal.a2
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.hide
import views.showWithFade
import app.ui.SeparatorView as PinEditText

class OtpInputView(context: Context) : ItemMarginLayout(context), ValidationTarget {

    val otpField = PinEditText(context)

    val errorText = TitleTextView(context, "")

    init {
        addView(
            otpField,
            LinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.dp(56)
            )
        )

        addView(
            errorText,
            LinearParams.wrapContentLinearParams().also {
                a2.i(it, 0, Dimens.dp(4), 0, 0)
            }
        )

        errorText.setTextColor(Palette.red)
        o_2.w(errorText, Dimens.dp(12))
        errorText.hide()

        // This watcher is registered during construction, before any watcher from observe. It
        // resets the error state on every edit, including edits made through setText.
        otpField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                errorText.hide()
                otpField.forcedColor = null
            }
        })
    }

    val pinLength = 6

    /**
     * Despite its name, it runs the callback after every text change, whatever the text's length.
     */
    class OtpCompleteWatcher(
        private val callback: () -> Unit
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            callback()
        }
    }

    /**
     * Each call adds another watcher, so observing twice runs both callbacks on every change.
     */
    override fun observe(
        callback: () -> Unit
    ) {
        otpField.addTextChangedListener(
            OtpCompleteWatcher(callback)
        )
    }

    override fun markValid() {
        errorText.hide()
        otpField.forcedColor = null
    }

    override fun setValidationError(message: String) {
    }

    override fun clearError() {
        errorText.hide()
        otpField.forcedColor = null
    }

    val otp: String
        get() = otpField.text.toString()

    /**
     * The field turns red even when error is null. In that case no message is shown, and errorText
     * keeps whatever visibility it had.
     */
    fun showError(error: String?) {
        otpField.forcedColor = Palette.red

        error?.let {
            errorText.showWithFade(true)
            errorText.setText(it)
        }
    }

    /**
     * Setting the code programmatically fires every text watcher. This clears any error and
     * invokes the observe callbacks.
     */
    fun setText(code: String) {
        otpField.setText(code)
    }
}
