/*
 * Material text input whose edit text shows its state through a border colour: silver when empty
 * or filled, mint when selected and red on error. Focus changes, typing and the enableError flag
 * each call setState, which recolours the border only when hasBorder is true. setText forces the
 * FILLED state before writing the text.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.o_2
import app.ui.layout2.LinearParams
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ui.Palette
import dimens.Dimens
import views.applyRoundedBackground
import views.startGravity

class FormInputLayout(context: Context, private val hasBorder: Boolean) : TextInputLayout(context) {

    companion object {
        const val INPUT_TYPE_NONE = 0
    }

    private val editText = TextInputEditText(context)
    val text: String get() = editText.text.toString()

    enum class InputState { DEFAULT, ERROR, SELECTED, FILLED }

    /**
     * Setting true shows the red error border. Setting false switches to the mint selected border,
     * even if the field has no focus.
     */
    var enableError: Boolean = false
        set(value) {
            when (value) {
                true -> setState(InputState.ERROR)
                false -> setState(InputState.SELECTED)
            }

            field = value
        }

    init {
        addView(
            editText,
            LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                topMargin = Dimens.dp(4)
            }
        )

        setState(InputState.DEFAULT)
        boxBackgroundMode = BOX_BACKGROUND_NONE
        setBoxBackgroundColor(Color.TRANSPARENT)
        gravity = Gravity.CENTER_VERTICAL or startGravity
        // Text is aligned to the end of the field, while the layout itself uses start gravity.
        editText.textAlignment = TEXT_ALIGNMENT_TEXT_END
        val padding = Dimens.dp(8 )
        setPadding(padding, padding, padding, padding)

        setDefaultHintTextColor(ColorStateList.valueOf(Palette.gray))

        editText.setBackgroundColor(Color.TRANSPARENT)

        o_2.w(editText, Dimens.dp(14))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit clears a raised error, and through the setter this moves the border to
            // mint. Example: with enableError true, setText("5") first sets FILLED (silver), then
            // this callback fires and the field ends on SELECTED (mint).
            override fun afterTextChanged(s: android.text.Editable?) {
                if (enableError) {
                    enableError = false
                }
            }
        })
        // Losing focus picks DEFAULT for empty text and FILLED otherwise, and both use the silver
        // border.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setState(InputState.SELECTED)
            } else if (editText.text.isNullOrEmpty()) {
                setState(InputState.DEFAULT)
            } else {
                setState(InputState.FILLED)
            }
        }

        // Enabled and disabled states map to the same charcoal, so disabling the field does not
        // change the text colour.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(Palette.charcoal,Palette.charcoal)

        val colorStateList = ColorStateList(states, colors)
        editText.setTextColor(colorStateList)

    }

    /**
     * Without hasBorder, every state change leaves the background untouched.
     */
    private fun setBorder(color: Int) {
        if (hasBorder) {
            applyRoundedBackground(radius = Dimens.dp(12), strokeWidth = Dimens.dp(1), strokeColor = color)
        }
    }

    private fun setState(state: InputState) {
        when (state) {
            InputState.DEFAULT -> {
                setBorder(Palette.silver)
            }

            InputState.ERROR -> {
                setBorder(Palette.red)
            }

            InputState.SELECTED -> {
                setBorder(Palette.mint)
            }

            InputState.FILLED -> {
                setBorder(Palette.silver)
            }

        }
    }

    /**
     * Only NUMBER and PHONE change the keyboard type. Any other type value leaves the edit text's
     * input type as it was.
     */
    fun setData(data: InputTypeData) {
        hint = data.hint
        when (data.type) {
            InputTypes.NUMBER -> editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            InputTypes.PHONE -> editText.inputType = android.text.InputType.TYPE_CLASS_PHONE
            else -> {}
        }
    }

    fun setText(text: String) {
        setState(InputState.FILLED)
        editText.setText(text)
    }

    /**
     * type is matched against InputTypes in setData.
     */
    data class InputTypeData(val hint: String, val type: Int)
}
