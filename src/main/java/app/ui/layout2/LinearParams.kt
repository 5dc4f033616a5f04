/*
 * LinearLayout params with companion factories. Each call returns a new instance. Most names are
 * aliases of six base shapes: weighted full width, weighted zero width, full width with content
 * height, a 1 dp strip, wrap content and full match.
 */
package app.ui.layout2

import dimens.dp
import android.view.ViewGroup
import android.widget.LinearLayout

class LinearParams:LinearLayout.LayoutParams {
    constructor(width:Int,height:Int):super(width, height)
    /**
     * The super constructor takes width, height and weight, so the arguments are reordered here.
     */
    constructor(weight: Float, width: Int, height: Int):super(width, height, weight)

    companion object LinearParamsBuilder {
        // Height 0 with weight 1 takes the leftover height in a vertical layout; two such views
        // split it equally.
        fun weightMatchParent(): LinearParams {
            return LinearParams(1f, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }

        // Width 0 with weight 1 shares the row width in a horizontal layout.
        fun weightWrapParent(): LinearParams {
            return LinearParams(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Zero width with weight; for example, weights 1 and 2 give one third and two thirds of
        // the leftover width.
        fun weightWrap(weight: Float): LinearParams {
            return LinearParams(weight, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun matchWidthWrapHeight(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // A full-width strip 1 dp tall, which dividerParams returns.
        fun matchWidthSpaced(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dp)
        }

        fun wrapContent(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /** This builder, for callers that name the default gravity. */
        val defaultGravity: LinearParamsBuilder get() = this

        fun matchWidth() = matchWidthWrapHeight()
        fun rowParams() = matchWidthWrapHeight()
        fun header() = matchWidthWrapHeight()

        fun matchParent() = LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        fun fill() = weightMatchParent()
        fun weightedHeight() = weightMatchParent()
        fun listParams() = weightMatchParent()
        fun content() = weightMatchParent()

        // With the default weight of 1, the result matches weightWrapParent.
        fun weighted(weight: Float = 1f) = weightWrap(weight)
        fun weightedWidth() = weightWrapParent()
        fun weightedBuilder() = weightWrapParent()
        fun itemParams() = weightWrapParent()
        fun buttonCommon() = weightWrapParent()

        fun wrap() = wrapContent()
        fun wrapParentBuilder() = wrapContent()
        fun wrapContentLinearParams() = wrapContent()

        fun dividerParams() = matchWidthSpaced()
    }
}
