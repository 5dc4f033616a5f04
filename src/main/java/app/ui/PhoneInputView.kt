/*
 * Wraps a FormInputLayout with a red error label beside it and plugs both into validation. The
 * ValidationTarget methods route to setError, which fades the message in, while clearError and
 * markValid hide it. Text changes reach observers through listeners added to the inner edit text.
 */
package app.ui

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.o_2
import anchors.bottomOf as bottom
import anchors.endOf as end
import anchors.startOf as start
import anchors.topOf as top
import app.constraint.ConstraintLayoutView
import app.ui.layout2.ConstraintParams
import app.validation.ValidationTarget
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.hide
import views.showWithFade

open class PhoneInputView(context: Context) : ConstraintLayoutView(context), ValidationTarget {

    val inputLayout = FormInputLayout(context, true)

    private val errorText = TitleTextView(context, "")

    init {
        addView(
            inputLayout, ConstraintParams(
                ConstraintParams.MATCH_CONSTRAINT, ConstraintParams.MATCH_PARENT
            )
        )

        addView(
            errorText, ConstraintParams(
                ConstraintParams.MATCH_CONSTRAINT, ConstraintParams.WRAP_CONTENT
            )
        )

        applyConstraints {
            addChain(start(inputLayout), start(this@PhoneInputView))
            addChain(end(inputLayout), end(this@PhoneInputView))
            addChain(top(inputLayout), top(this@PhoneInputView))
            addChain(bottom(inputLayout), bottom(this@PhoneInputView))
            // The error label is aligned to the input's top and bottom and starts 4dp after its
            // end. Both views get equal horizontal weight, which ConstraintLayout uses to split
            // width between match-constraint views in a chain.
            addConstraint(bottom(errorText), bottom(inputLayout))
            addConstraint(top(errorText), top(inputLayout))
            withMargin(addConstraint(start(errorText), end(inputLayout)), 4.dp)
            addChain(end(errorText), end(this@PhoneInputView))
            getConstraint(inputLayout.id).layout.horizontalWeight = 1.0f
            getConstraint(errorText.id).layout.horizontalWeight = 1.0f
            setVerticalBias(inputLayout.id, 0.0f)
            setVerticalBias(errorText.id, 0.0f)
        }

        errorText.setTextColor(Palette.red)
        o_2.w(errorText, 12.dp)
        // Hidden until setError receives a non-empty message.
        errorText.hide()

    }

    fun setData(data: FormInputLayout.InputTypeData) {
        inputLayout.setData(data)
    }

    override fun setEnabled(enabled: Boolean) {
        // The inner input is updated explicitly, since disabling a ViewGroup does not disable its
        // children.
        inputLayout.isEnabled = enabled
        super.setEnabled(enabled)
    }

    open fun setError(message: String?) {
        inputLayout.enableError = true
        // enableError is set even for a null or empty message, which returns before the label
        // changes.
        if (message.isNullOrEmpty()) return

        errorText.text = message
        // Skips the fade when the label is already visible, so repeated errors only swap the text.
        if (errorText.visibility != View.VISIBLE) {
            errorText.showWithFade(true)
        }
    }

    fun setMaxLength(value: Int) {
        // Assigning the array replaces every existing input filter with a single length limit.
        inputLayout.editText?.filters =
            arrayOf(InputFilter.LengthFilter(value))
    }

    open fun getText(): String = inputLayout.text

    open fun setText(text: String) {
        inputLayout.setText(text)
    }

    override fun setValidationError(message: String) {
        setError(message)
    }

    override fun observe(callback: () -> Unit) {
        // Each call adds another listener, and earlier ones stay attached.
        inputLayout.editText?.addTextChangedListener(TextChangeListener {
            callback()
        })
    }

    override fun clearError() {
        // Hides the label only while enableError is false, whereas markValid hides it regardless.
        if (!inputLayout.enableError) {
            errorText.hide()
        }
    }

    override fun markValid() {
        errorText.hide()
    }
}
