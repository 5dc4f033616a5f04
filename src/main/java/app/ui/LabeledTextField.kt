/*
 * Shows a single text view inside a padded row with a rounded silver border that never changes
 * colour. setText fills in the text, while setTextData sets the hint from TextData.text, so the
 * hint shows until text is present.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.applyRoundedBackground

class LabeledTextField(context: Context) : RtlLinearLayout(context, true) {

    private val textField = TitleTextView(context, "")

    private val minHeight = 24.dp
    val fieldHeight get() = minHeight

    init {
        centerVertically()

        addView(textField, LinearParams.weightWrapParent())

        o_2.w(textField, 14.dp)
        textField.setHintTextColor(Palette.gray)
        val spacing = smallSpacing
        setPadding(spacing, spacing, spacing, spacing)
        applyRoundedBackground(
            radius = 12.dp,
            strokeWidth = 1.dp,
            strokeColor = Palette.silver
        )
    }

    fun setText(text: String) {
        textField.text = text
    }

    fun setTextData(textData: TextData) {
        textField.hint = textData.text
        o_2.w(textField, textData.textSize)
    }

    /**
     * Pairs the hint text with the size value that setTextData hands on to the text view.
     */
    data class TextData(
        val text: String,
        val textSize: Int
    )

}
