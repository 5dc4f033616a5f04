package app.ui.layout2

import ai.r
import android.view.ViewGroup
import android.widget.LinearLayout

class LinearParams:LinearLayout.LayoutParams {
    constructor(width:Int,height:Int):super(width, height)
    /**
     * Weight comes first here, unlike the framework constructor, where it comes last.
     */
    constructor(weight: Float, width: Int, height: Int):super(width, height, weight)

    companion object LinearParamsBuilder {
        fun weightMatchParent(): LinearParams {
            // Height 0 with weight 1 lets a vertical parent give this child the space left over.
            return LinearParams(1f, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }

        fun weightWrapParent(): LinearParams {
            // Width 0 with weight lets a horizontal parent share leftover width by weight. Two
            // children at 1f split it evenly.
            return LinearParams(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun weightWrap(weight: Float): LinearParams {
            return LinearParams(weight, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun matchWidthWrapHeight(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun matchWidthSpaced(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.r)
        }

        fun wrapContent(): LinearParams {
            return LinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
