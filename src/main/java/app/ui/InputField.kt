/*
 * Wraps an editable text view in a rounded row whose border colour shows its state: silver at
 * rest, mint while focused or after non-empty input, and red after setValidationError. As a
 * ValidationTarget, it lets a validator observe edits and set or clear the error, and losing focus
 * resets the border through clearError.
 */
package app.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import app.validation.ValidationTarget
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import ui.Palette
import ui.view.AutoSizeTextView
import views.applyRoundedBackground

class InputField(context: Context) : RtlLinearLayout(context, true), ValidationTarget {
    private val input: AutoSizeTextView

    private val minHeight = 24.dp
    val inputHeight get() = minHeight

    init {
        input = AutoSizeTextView(context)
        centerVertically()
        addView(input, LinearParams.weightWrapParent())
        // Gaining focus paints the mint border. Leaving the field calls clearError, so a red error
        // border is replaced by silver once focus moves away.
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setBorder(Palette.mint)
            } else clearError()
        }

        o_2.w(input, 14.dp)
        input.setHintTextColor(Palette.gray)
        input.setTextColor(Palette.charcoal)
        val spacing = smallSpacing
        setPadding(spacing, spacing, spacing, spacing)
        clearError()
    }

    var text: String
        get() = input.text.toString()
        set(value) {
            input.setText(value)
        }

    fun setHint(hint: String) {
        input.hint = hint
    }

    fun setInputType(type: Int) {
        input.inputType = type
    }

    fun setFilters(filters: Array<InputFilter>) {
        input.filters = filters
    }

    private fun setBorder(color: Int) {
        applyRoundedBackground(
            radius = 12.dp,
            strokeWidth = 1.dp,
            strokeColor = color
        )
    }

    /**
     * Only the border changes; this view does not display message.
     */
    override fun setValidationError(message: String) {
        setBorder(Palette.red)
    }

    override fun markValid() {
    }

    override fun observe(onChanged: () -> Unit) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // onChanged runs first, so for non-empty text the mint border set afterwards replaces
            // whatever border the validator chose. For empty text, the validator's border stays.
            override fun afterTextChanged(text: Editable?) {
                onChanged()
                if (text?.isNotEmpty() == true) setBorder(Palette.mint)
            }
        })
    }

    override fun clearError() {
        setBorder(Palette.silver)
    }
}
