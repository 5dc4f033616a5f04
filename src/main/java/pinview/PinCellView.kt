/*
 * Draws a numeric entry field as a row of cellCount rounded outlines, each holding one character
 * of the typed text. Measuring sizes the cells from the given width through computeCellSize, and
 * drawing then reads the cellWidth, cellHeight and spacing it leaves, so onMeasure must run before
 * a useful draw. The init block adds a MaxLengthWatcher that keeps the text within cellCount, so
 * each character maps to one cell. Outline color comes from forcedColor when it is set, otherwise
 * from the style and whether the cell is the next one to fill.
 */
package pinview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputType
import android.text.TextPaint
import androidx.appcompat.widget.AppCompatEditText
import dimens.Dimens

open class PinCellView(
    context: Context,
    private var spacing: Int,
    private val strokeWidth: Float,
    private val cornerRadius: Float,
    style: CellStyle.DualColor
) : AppCompatEditText(context, null) {
    private val style: CellStyle = style
    /**
     * Setting a value redraws at once, and a non-null value overrides the per-cell style color for
     * every cell.
     */
    var forcedColor: Int? = null
        set(value) {field = value; invalidate();}
    private val paint = Paint().apply {
        setStyle(Paint.Style.STROKE)
        setStrokeWidth(this@PinCellView.strokeWidth)
        isAntiAlias = true
    }
    val cellCount = 6
    val cellAspect = 1f
    /**
     * Both stay -1 until onMeasure computes them.
     */
    private var cellWidth = -1
    private var cellHeight = -1
    var focused = false

    init {
        setPadding(0, 0, 0, 0)
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setBackgroundResource(0)
        setCursorVisible(true)
        val pinView = this
        @Suppress("LeakingThis")
        setOnClickListener(ClickFocusListener(pinView))
        @Suppress("LeakingThis")
        addTextChangedListener(MaxLengthWatcher(pinView))
    }

    private fun computeCellSize(width: Int) {
        // Worked example: width 600, strokeWidth 2 and spacing 20 give 600/6 - 4 - 20 = 76,
        // spacing stays min(144/5 = 28, 20) = 20, and cellHeight is 76.
        cellWidth = (width / cellCount - 2 * strokeWidth - spacing).toInt()
        // Spacing can only shrink here, and the reduced value is kept for later measures.
        spacing = minOf((width - cellWidth * cellCount) / (cellCount - 1), spacing)
        cellWidth = (width / cellCount - 2 * strokeWidth - spacing).toInt()
        cellHeight = (cellWidth / cellAspect).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        val text = getText().toString()

        for (i in 0 until cellCount) {
            val cellStart = i * (cellWidth + spacing)
            val cellEnd = cellStart + cellWidth
            // The cell at index text.length is the next to fill; when all six are filled, none is
            // active.
            val active = i == text.length

            paint.color = forcedColor ?: when (val style = style) {
                is CellStyle.DualColor -> (if (active) style.activeColor else style.inactiveColor)
                is CellStyle.SingleColor -> 0
            }

            // Insetting by half the stroke keeps the outline inside the cell.
            canvas.drawRoundRect(
                RectF(
                    cellStart + strokeWidth / 2,
                    strokeWidth / 2,
                    cellEnd - strokeWidth / 2,
                    cellHeight - strokeWidth / 2
                ),
                cornerRadius,
                cornerRadius,
                paint
            )

            // For cellHeight 76 and strokeWidth 2, the second bound is 37.
            getPaint().textSize = minOf(Dimens.dp(16).toFloat(), (cellHeight - strokeWidth) / 2)
            if (text.length > i) {
                val paint: TextPaint = getPaint()
                val oldAlign: Paint.Align = paint.textAlign
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(
                    text, i, i + 1, (cellWidth / 2 + cellStart).toFloat(),
                    cellHeight / 2 + textSize / 2-Dimens.dp(3), paint
                )
                // Restored because this paint is the view's own text paint.
                paint.textAlign = oldAlign
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focused = gainFocus
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        computeCellSize(width)

        val totalWidth =
            paddingLeft + cellWidth * cellCount + (cellCount - 1) * this.spacing + paddingRight
        val totalHeight = paddingTop + cellHeight + paddingBottom
        setMeasuredDimension(
            resolveSize(totalWidth, widthMeasureSpec),
            resolveSize(totalHeight, heightMeasureSpec)
        )

        // Runs computeCellSize again so that cellWidth matches the possibly reduced spacing.
        if (cellWidth > 0) computeCellSize(width)

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                cellWidth * cellCount + (cellCount - 1) * this.spacing,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Sets only the text paint color, which onDraw uses for the characters.
     */
    override fun setTextColor(color: Int) {
        getPaint().color = color
    }
}
