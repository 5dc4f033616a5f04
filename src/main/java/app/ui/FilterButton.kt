/*
 * Rounded mint button that shows an icon over its whole area and a small red indicator dot in its
 * bottom-start corner. The icon is given zero size and constrained to all four parent edges, so
 * its constraints decide how big it is. The dot has a fixed 12dp size and is pinned only by its
 * start and bottom edges. hasFilter is the only switch for the dot: setting it to true fades the
 * dot in, and setting it to false hides it.
 */
package app.ui

import anchors.bottomAnchor
import anchors.endAnchor
import anchors.startAnchor
import anchors.topAnchor
import android.content.Context
import android.graphics.Color
import android.view.View
import app.constraint.ConstraintLayoutView
import app.ui.layout2.ConstraintParams
import dimens.dp
import ui.Palette
import views.applyRoundedBackground as applyCornerBackground
import views.applyRoundedBackground
import views.hide
import views.showWithFade

class FilterButton(context: Context) : ConstraintLayoutView(context) {

    val icon = IconView(context, false)

    val dot = View(context)

    init {
        val dotSize = dp(12)

        // 0 lets the icon take the size given by its constraints
        addView(
            icon, ConstraintParams(
                width = 0,
                height = 0
            )
        )
        addView(
            dot,
            ConstraintParams(
                width = dotSize,
                height = dotSize
            )
        )
        applyConstraints {
            icon.apply {
                addChainConstraint(
                    startAnchor,
                    this@FilterButton.startAnchor
                )
                addChainConstraint(
                    topAnchor,
                    this@FilterButton.topAnchor
                )
                addChainConstraint(
                    endAnchor,
                    this@FilterButton.endAnchor
                )
                addChainConstraint(
                    bottomAnchor,
                    this@FilterButton.bottomAnchor
                )
            }
            dot.apply {
                addChainConstraint(
                    startAnchor,
                    this@FilterButton.startAnchor
                )
                addChainConstraint(
                    bottomAnchor,
                    this@FilterButton.bottomAnchor
                )
            }
        }
        // The radius is half the 12dp side, 6dp, so the square dot draws as a circle with a 2dp
        // white ring.
        dot.applyRoundedBackground(dotSize / 2, Palette.red, dp(2), strokeColor = Color.WHITE)
        // The dot starts hidden to match the false default of hasFilter, whose setter does not run
        // for the initial value.
        dot.hide()

        applyCornerBackground(dp(12), Palette.mint, strokeWidth = 0)
    }

    var hasFilter = false
        set(value) {
            field = value
            if(value) dot.showWithFade(true) else dot.hide()
        }

    // Square button: the width is taken from the height spec
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width =
            MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY)
        val height = heightMeasureSpec
        super.onMeasure(width, height)
    }


}
