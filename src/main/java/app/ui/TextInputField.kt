/*
 * Places a 180dp-tall text input with a red error label after it and plugs both into validation.
 * setError fades the label in, and any edit or clearError hides it.
 */
package app.ui

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.validation.ValidationTarget
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.hide
import views.showWithFade

class TextInputField(context: Context) : ItemMarginLayout(context), ValidationTarget {

    val inputLayout = FormInputLayout(context, true)

    val errorText = TitleTextView(context, "")

    init {
        addView(inputLayout, LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 180.dp))
        addView(errorText, LinearParams.wrapContent().apply {
            topMargin = 4.dp
        })


        errorText.setTextColor(Palette.red)
        o_2.w(errorText, 12.dp)
        errorText.hide()

        // Any edit hides the error, so a message stays only until the user types.
        inputLayout.editText?.addTextChangedListener(TextChangeListener {
            errorText.hide()
        })
        // Text starts at the top of the tall box instead of being centred vertically.
        inputLayout.editText?.gravity = Gravity.TOP
    }

    fun setData(data: FormInputLayout.InputTypeData) {
        inputLayout.setData(data)
    }

    override fun setEnabled(enabled: Boolean) {
        inputLayout.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setError(message: String?) {
        // enableError is set even when the message is null or empty and nothing is shown.
        inputLayout.enableError = true
        if (message.isNullOrEmpty()) return

        errorText.text = message
        if (errorText.visibility != View.VISIBLE) {
            errorText.showWithFade(true)
        }
    }

    fun setMaxLength(value: Int) {
        // Replaces any existing input filters with one length limit.
        inputLayout.editText?.filters =
            arrayOf(InputFilter.LengthFilter(value))
    }

    fun getText(): String = inputLayout.text

    fun setText(text: String) {
        inputLayout.setText(text)
    }

    override fun setValidationError(message: String) {
        setError(message)
    }

    override fun observe(callback: () -> Unit) {
        // Each call attaches one more listener.
        inputLayout.editText?.addTextChangedListener(TextChangeListener {
            callback()
        })
    }

    override fun clearError() {
        // Unlike PhoneInputView, hides the label without checking enableError, and markValid here
        // does nothing.
        errorText.hide()
    }

    override fun markValid() {}
}
