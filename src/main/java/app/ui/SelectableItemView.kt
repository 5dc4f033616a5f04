/*
 * Option row with a round indicator and a label, implementing Selectable so a choice group can
 * check it. setChecked maps true to CHECKED and anything else to DEFAULT. setState then redraws
 * both the row and the indicator backgrounds for that state.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import app.ui.Selectable as SelectableItem
import ui.Palette
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground
import views.setPaddingRespectingRtl

/**
 * item is a mutable property, but its text is copied into the label only during init. Assigning a
 * new item later leaves the label unchanged.
 */
class SelectableItemView<T : SelectableItemView.ItemData>(context: Context, override var item: T) :

    RtlLinearLayout(context, true), SelectableItem<T> {
    private val indicatorView = RoundedImageView(context)
    private val textView = TitleTextView(context, "")
    private val indicatorSize = Dimens.dp(20)

    enum class ItemState { CHECKED, DEFAULT }

    init {
        // Every instance starts unchecked until setChecked(true) is called.
        val initialState = ItemState.DEFAULT
        addView(
            indicatorView, LinearParams(
                indicatorSize,
                indicatorSize
            )
        )
        addView(
            textView,
            LinearParams.weightedBuilder().apply {
                gravity = Gravity.CENTER
                marginStart = smallSpacing
            }
        )
        centerVertically()
        setPaddingRespectingRtl(
            baseSpacing,
            smallSpacing,
            baseSpacing,
            smallSpacing
        )
        textView.includeFontPadding = false
        textView.setTextColor(Palette.charcoal)
        o_2.w(textView, Dimens.dp(14))
        textView.text = item.text
        setState(initialState)
    }

    private fun setState(state: ItemState) {
        when (state) {
            // Checked: a thicker 2-unit navy row border and a 6-unit mint ring on the 20-unit
            // indicator, leaving a white centre about 20 - 2 x 6 = 8 units across.
            ItemState.CHECKED -> {
                this.applyRoundedBackground(
                    radius = Dimens.dp(12),
                    color = Color.WHITE,
                    strokeWidth = Dimens.dp(2),
                    strokeColor = Color.parseColor("#182057")
                )

                indicatorView.applyRoundedBackground(
                    radius = indicatorSize / 2,
                    color = Color.WHITE,
                    strokeWidth = Dimens.dp(6),
                    strokeColor = Palette.mint
                )
            }

            // Default: thin 1-unit silver strokes on both the row and the indicator, with the same
            // white fill and row radius.
            ItemState.DEFAULT -> {
                this.applyRoundedBackground(
                    radius = Dimens.dp(12),
                    color = Color.WHITE,
                    strokeWidth = Dimens.dp(1),
                    strokeColor = Palette.silver
                )

                indicatorView.applyRoundedBackground(
                    radius = indicatorSize / 2,
                    color = Color.WHITE,
                    strokeWidth = Dimens.dp(1),
                    strokeColor = Palette.silver
                )
            }
        }

    }

    override fun setChecked(isChecked: Boolean) {
        setState(
            when (isChecked) {
                true -> ItemState.CHECKED
                else -> ItemState.DEFAULT
            }
        )
    }

    /**
     * Open, so subclasses can add fields. This view reads only text.
     */
    open class ItemData(val text: String)

}
