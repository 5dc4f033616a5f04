package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import views.startGravity
import ui.view.TitleTextView
import kotlin.math.ceil

@SuppressLint("ViewConstructor")
class LineCountTextView(context: Context) : TitleTextView(context, "") {
    var lineCountCallback: ((Boolean) -> Unit)? = null
    private val maxLines = 3
    val collapsedLines get() = maxLines

    init {
        gravity = startGravity
        setMaxLines(maxLines)
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Reports on every measure pass, so the callback can fire several times per layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Lines are estimated per line-break segment as text width over available width: 700px over
        // 200px gives ceil(3.5) = 4 > 3, overflowing. Zero available width makes non-empty text
        // Infinity (overflowing) and empty text NaN, counted as one line.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Calculate the available width for the text
        val availableWidth = measuredWidth - paddingLeft - paddingRight

        // Measure the width needed for each line of the text (not limited by maxLines)
        val lineWidths = text.toString().split('\n').map { paint.measureText(it) }

        // Calculate how many lines the text would take
        val estimatedLineCount = lineWidths.sumOf { ceil(it / availableWidth).toInt().coerceIn(1, maxLines + 1) }

        // Check if the text needs more than maxLines lines
        val isOverflowing = estimatedLineCount > maxLines

        // Call the callback to notify if there is overflow
        lineCountCallback?.invoke(isOverflowing)
    }
}
