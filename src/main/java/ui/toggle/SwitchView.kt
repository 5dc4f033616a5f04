/*
 * Draws a fixed-size on/off switch as a rounded rail with a circular thumb, each painted with the
 * Style entry for the current state. Taps flip the state unless loading is set. setOn is the only
 * path that changes on: it updates both paints, redraws, and fires toggleCallback when
 * callbackEnabled is true. setIsOnWithoutCallback disables the callback around setOn for
 * programmatic updates.
 */
package ui.toggle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import views.setOnDebouncedClickListener
import dimens.dp
import dimens.isRtl

class SwitchView(context: Context, private val style: Style) : View(context) {

    var toggleCallback: (() -> Unit)? = null
    var callbackEnabled = false

    var on = false
        private set
    private var loading = false

    private val width = 50.dp
    /**
     * The height is the width divided by 1.8 and truncated to whole pixels; for example, a 100px
     * width gives 55.
     */
    private val height = (width / 1.8f).toInt()
    private val inset = 5.dp
    private val strokeWidth = 2.dp
    /**
     * The thumb fills the height minus the inset on both sides: with a 55px height and a 10px
     * inset, the radius is (55 - 20) / 2 = 17 by integer division.
     */
    private val thumbRadius = (this.height - inset * 2) / 2

    private val railPaint = Paint()
    private val thumbPaint = Paint()

    private val railRect: RectF

    init {
        railPaint.isAntiAlias = true
        railPaint.strokeWidth = strokeWidth.toFloat()
        thumbPaint.isAntiAlias = true

        // Inset the rail by half the stroke width so its outline stays inside the view
        val halfStroke = (strokeWidth / 2).toFloat()
        railRect = RectF(halfStroke, halfStroke, width.toFloat() - halfStroke, height - halfStroke)

        // Taps are ignored while loading.
        setOnDebouncedClickListener(false) { if (!loading) setOn(!on) }

        // Since on is still false here, the off styles are applied first.
        railPaint.color = if (on) style.railStyle.onColor else style.railStyle.offColor
        railPaint.style = if (on) style.railStyle.onPaintStyle else style.railStyle.offPaintStyle
        thumbPaint.color = if (on) style.thumbStyle.onColor else style.thumbStyle.offColor
        thumbPaint.style = if (on) style.thumbStyle.onPaintStyle else style.thumbStyle.offPaintStyle

        callbackEnabled = true
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives the rail fully rounded ends.
        canvas.drawRoundRect(railRect, height / 2F, height / 2F, railPaint)

        if (on) {
            // In the on state the thumb centre sits inset plus radius from the right edge; under
            // RTL the x position is mirrored, so on appears on the left.
            val x = width - thumbRadius - inset
            canvas.drawCircle(
                if (isRtl) width - x.toFloat() else x.toFloat(),
                height / 2F, thumbRadius.toFloat(),
                thumbPaint
            )
        } else {
            val x = inset + thumbRadius
            canvas.drawCircle(
                if (isRtl) width - x.toFloat() else x.toFloat(),
                height / 2F, thumbRadius.toFloat(),
                thumbPaint
            )
        }
    }

    /**
     * Ignores the parent's constraints and always measures to exactly width by height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    fun setIsOnWithoutCallback(value: Boolean) {
        callbackEnabled = false
        setOn(value)
        callbackEnabled = true
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        alpha = if (!loading) 1f else 0.6f
    }

    fun setOn(on: Boolean) {
        // Setting the current value again returns early, with no callback or redraw.
        if (this.on == on) return
        this.on = on
        // The callback runs before the paints change, but on already holds the new value.
        if (callbackEnabled) toggleCallback?.invoke()
        railPaint.color = if (this.on) style.railStyle.onColor else style.railStyle.offColor
        railPaint.style = if (this.on) style.railStyle.onPaintStyle else style.railStyle.offPaintStyle
        thumbPaint.color = if (this.on) style.thumbStyle.onColor else style.thumbStyle.offColor
        thumbPaint.style = if (this.on) style.thumbStyle.onPaintStyle else style.thumbStyle.offPaintStyle
        invalidate()
    }
}
