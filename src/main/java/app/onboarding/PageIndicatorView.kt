/*
 * Draws a three-step page indicator where the current page is a wide rounded bar and the other
 * pages are small circles. Setting `value` redraws the view. `onDraw` places the marks from
 * `value`, and `onMeasure` fixes the view's size to what those marks need.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import ui.withAlpha
import dimens.dp

class PageIndicatorView(
	context: Context
) : View(context) {

	private val pageCount = 3
	/**
	 * This is the index of the selected page, and setting it invalidates the view so `onDraw` runs
	 * again. An index outside `0 until pageCount` draws no bar.
	 */
	var value = 0
		set(value) {
			field = value
			invalidate()
		}

	var defaultColor: Int = Color.WHITE.withAlpha(66)
	var selectedColor: Int = Color.WHITE
	private val selectedPaint = Paint().apply {
		style = Paint.Style.FILL
		isAntiAlias = true
	}
	private val unselectedPaint = Paint().apply {
		style = Paint.Style.FILL
		isAntiAlias = true
	}

	private val dotRadius = dp(4)
	/**
	 * `dotDiameter` holds the same value as `dotRadius`, so every size below is a multiple of that
	 * radius, r.
	 */
	private val dotDiameter = dotRadius.toFloat()
	private val selectedWidth = dotDiameter * 4
	val diff = selectedWidth - (dotDiameter * 2)
	/**
	 * The width is three 3r slots plus `diff` (2r), which gives 11r. For example, with `value` 1
	 * the first dot spans 0 to 2r, the bar spans 3r to 7r, and the last dot spans 8r to 10r.
	 */
	private val totalWidth = dotDiameter * pageCount * 3 + diff
	private val totalHeight = dotDiameter * 3

	// The selected page is drawn as a wide rounded bar; dots after it are shifted right by diff
	@SuppressLint("DrawAllocation")
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		val y = height / 2F
		for (i in 0 until pageCount) {
			val paint =
				if (value == i) selectedPaint
				else unselectedPaint
			val dotOffset = ((dotDiameter * 2) + dotDiameter) * i
			val extra =
				if (i > value) diff
				else 0F
			val dotX = dotOffset + extra
			if (i == value) {
				paint.color = selectedColor
				canvas.drawRoundRect(dotX, y - dotRadius, dotX + selectedWidth, y + dotRadius, dotRadius.toFloat(), dotRadius.toFloat(), paint)
			} else {
				paint.color = defaultColor
				canvas.drawCircle(dotX + dotRadius, y, dotRadius.toFloat(), paint)
			}
		}
	}

	/**
	 * The parent's specs are ignored, and the view always measures exactly `totalWidth` by
	 * `totalHeight`.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(
			MeasureSpec.makeMeasureSpec(totalWidth.toInt(), MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(totalHeight.toInt(), MeasureSpec.EXACTLY),
		)
	}
}
