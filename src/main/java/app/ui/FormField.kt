/*
 * Bordered row that pairs a weighted FormInputLayout with a trailing label view. The inner layout
 * is built without its own border, so this row's rounded background is the only frame.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground

class FormField(context: Context) : RtlLinearLayout(context, true) {
    private val inputLayout = FormInputLayout(context, false)
    private val labelView = TitleTextView(context, "")
    /**
     * Reads straight from the inner input, so it always reflects the current edit.
     */
    val text:String get() = inputLayout.text
    /** The action label at the end of the field. */
    val label get() = labelView

    init {
        centerVertically()

        // Weighted, so the input takes whatever width the wrap-content label leaves.
        addView(inputLayout, LinearParams.weightedBuilder())
        addView(
            labelView,
            LinearParams.wrapParentBuilder().apply {
                marginEnd = smallSpacing
            }
        )
        applyRoundedBackground(
            radius = Dimens.dp(12),
            color = Color.parseColor("#F8F8F8"),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )
        o_2.s(labelView)
        labelView.setTextColor(Palette.mint)
    }

    fun setData(data: FormInputLayout.InputTypeData) {
        inputLayout.setData(data)
    }

    /**
     * The inner input is toggled first, so its edit text follows this row's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        inputLayout.setEnabled(enabled)
        super.setEnabled(enabled)
    }

    fun setText(text: String) {
        inputLayout.setText(text)
    }

    fun setError(s: String) {

    }
}
