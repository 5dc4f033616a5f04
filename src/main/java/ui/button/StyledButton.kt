/*
 * Renders a centered, semi-bold text button with a fixed height and a rounded, tinted, bordered
 * background. setButtonData applies the label, style and debounced click action in one call.
 * setStyle builds a new shape drawable on each call, so every style change replaces the previous
 * background entirely.
 */
package ui.button

import android.content.Context
import android.view.Gravity
import android.view.View
import app.shape.CornerShapeView
import dimens.Dimens
import ui.view.TitleTextView
import app.font.DefaultTypefaces
import dimens.dp
import ui.ThemeColors
import views.setOnDebouncedClickListener

open class StyledButton(context: Context) : TitleTextView(context, "") {
    /**
     * onMeasure forces this value as the exact height, whatever height the parent offers; the
     * width is measured normally.
     */
    private val width = dp(48)
    private val cornerRadius = dp(12)

    init {
        val horizontalPaddingPx = Dimens.dpToPx(25)

        typeface = DefaultTypefaces.semiBold
        gravity = Gravity.CENTER
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        // The padding is horizontal only, because the vertical size comes from the fixed height in
        // onMeasure.
        setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0)

        setStyle(ThemeColors.primary)
        setSize(16f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY))
    }

    fun setText(text: String) {
        super.setText(text)
    }

    fun setButtonData(buttonData: ButtonData){
        setText(buttonData.text)
        setStyle(buttonData.buttonStyle)
        setOnDebouncedClickListener(false) { buttonData.action() }
    }

    fun setSize(textSize: Float) {
        super.setTextSize(textSize)
    }

    fun setStyle(value: ButtonStyle) {
        setTextColor(value.textColor)

        val shape = CornerShapeView().apply {
            setCornerSizes(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            setTint(value.backgroundColor)
            setStroke(Dimens.dpToPx(1).toFloat(), value.borderColor)
        }

        background = shape
    }
}
