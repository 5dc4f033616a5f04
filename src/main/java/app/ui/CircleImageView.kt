/*
 * Draws an image clipped to a circle with a thin silver ring around it. The view must be square,
 * or drawing throws.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.appcompat.widget.AppCompatImageView
import dimens.dp
import ui.Palette

class CircleImageView(context: Context) : AppCompatImageView(context, null) {

    private val borderWidth = 1.dp
    private val borderPaint =
        Paint().apply {
            strokeWidth = borderWidth.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Palette.silver
        }

    override fun onDraw(canvas: Canvas) {
        val borderPath = Path()
        val width = canvas.width
        val height = canvas.height
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the canvas. With a 3px border, the oval runs from 1.5 to width - 1.5.
        val inset = borderWidth / 2f
        borderPath.moveTo(borderWidth.toFloat(), borderWidth.toFloat())

        if (width != height)
            error("You can't have a avatar image when width and height are not equal")

        // The clip radius is half the width minus the full border width, so the image ends exactly
        // at the ring's inner edge and never covers it.
        borderPath.addCircle(
            width / 2f,
            height / 2f,
            (width / 2f) - borderWidth,
            Path.Direction.CW
        )

        canvas.drawOval(inset, inset, width.toFloat() - inset, height.toFloat() - inset, borderPaint)

        val count = canvas.save()
        canvas.clipPath(borderPath)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }
}
