package decoration

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.widget.LinearLayout

/** A line of [thickness] and [color] between the children, with [spacing] above and below it. */
fun LinearLayout.setDividers(spacing: Int, thickness: Int, color: Int) {
    val line = GradientDrawable().apply {
        setColor(color)
        setSize(0, thickness)
    }
    dividerDrawable = InsetDrawable(line, 0, spacing, 0, spacing)
    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
}
