/*
 * Draws a light-gray line under each attached child except the last. The drawing happens in
 * onDraw, so the lines are painted beneath the items. Each line sits at the child's decorated
 * bottom edge including margins, shifted by the child's current translation so it follows moved or
 * animated items.
 */
package app.ui.recycler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerDecoration : RecyclerView.ItemDecoration() {

    val dividerPaint = Paint().apply {
        color = Color.LTGRAY
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val parentWidth = canvas.width.toFloat()
        val parentHeight = canvas.height.toFloat()

        parent.children.forEachIndexed { index, view ->
            if (index < parent.childCount - 1) {
                val bounds = Rect()
                val child = parent.getChildAt(index)
                parent.getDecoratedBoundsWithMargins(child, bounds)

                val bottom = (bounds.bottom + child.translationY.roundToInt()).toFloat()
                val left = (bounds.left + child.translationX.roundToInt()).toFloat()
                // The right end mirrors the left inset against the canvas width: a canvas 1080
                // wide with a left edge at 24 gives a line from 24 to 1056.
                val right = parentWidth - left
                canvas.drawLine(left, bottom, right, bottom, dividerPaint)
            }
        }
    }
}
