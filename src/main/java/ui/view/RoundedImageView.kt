/*
 * An image view that clips its drawing to a rounded rectangle, or to a circle when circular is
 * set. When bgColor is set, a CornerShapeView with the same corners is used as the background.
 * Setting radius or the background color rebuilds that background through applyBackground, while
 * circular only redraws. onDraw rebuilds the clip path on every draw.
 */
package ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import androidx.appcompat.widget.AppCompatImageView
import app.shape.CornerShapeView

class RoundedImageView : AppCompatImageView {
    var radius: Corners = Corners(0, 0, 0, 0)
        set(value) {
            field = value
            applyBackground()
            invalidate()
        }

    var circular = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Null until setBackgroundColor is called, and applyBackground does nothing while it is null,
     * so changing radius alone sets no background.
     */
    var bgColor: Int? = null

    constructor(context: Context) : super(context, null)

    override fun setBackgroundColor(color: Int) {
        bgColor = color
        applyBackground()
        invalidate()
    }

    fun applyBackground() {
        bgColor?.let { color ->
            val shape = CornerShapeView()
            // Arguments go clockwise from the top left, which differs from the field order of
            // Corners, where bottomLeft comes before bottomRight.
            shape.setCornerSizes(radius.topLeft, radius.topRight, radius.bottomRight, radius.bottomLeft)

            shape.setTint(color)

            background = shape
        }
    }

    fun setRadius(radius: Int) {
        this.radius = Corners(radius, radius, radius, radius)
    }

    override fun onDraw(canvas: Canvas) {
        val canvas = canvas ?: return
        val paths = Path()

        // The path uses the canvas size, not the view's measured size.
        val width = canvas.width
        val height = canvas.height

        if (circular) {
            paths.moveTo(0f, 0f)
            // Throws during drawing, for example for a 100 by 120 image with circular set.
            if (width != height) {
                throw IllegalStateException("You can't have a circular image when width and height are not equal")
            }
            paths.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW)
        } else {
            // Each corner is a quadratic curve whose control point is the true corner. For
            // example, a topLeft of 16 starts at (0,16) and curves to (16,0).
            paths.moveTo(0f, radius.topLeft.toFloat())

            paths.quadTo(0f, 0f, radius.topLeft.toFloat(), 0f)
            paths.lineTo((width - radius.topRight).toFloat(), 0f)

            paths.quadTo(width.toFloat(), 0f, width.toFloat(), radius.topRight.toFloat())
            paths.lineTo(width.toFloat(), (height - radius.bottomRight).toFloat())

            paths.quadTo(width.toFloat(), height.toFloat(), (width - radius.bottomRight).toFloat(), height.toFloat())
            paths.lineTo(radius.bottomLeft.toFloat(), height.toFloat())

            paths.quadTo(0f, height.toFloat(), 0f, (height - radius.bottomLeft).toFloat())
            paths.lineTo(0f, radius.topLeft.toFloat())

            paths.close()
        }

        // The clip is undone after super.onDraw, so it only shapes the image's own drawing.
        val i = canvas.save()
        canvas.clipPath(paths)
        super.onDraw(canvas)
        canvas.restoreToCount(i)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The constructor takes bottomLeft before bottomRight.
     */
    data class Corners(val topLeft: Int, val topRight: Int, val bottomLeft: Int, val bottomRight: Int)
}
