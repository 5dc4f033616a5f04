package app.ui.layout2

import android.view.ViewGroup
import android.widget.FrameLayout

class FrameParams(width:Int,height:Int): FrameLayout.LayoutParams(width,height) {
    companion object FrameParamsBuilder {
        /**
         * Fills the parent in both directions with the base class's default gravity.
         */
        fun matchParent(): FrameParams {
            return FrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /** Fills the parent with the default gravity; a new instance on each read. */
        val defaultGravity: FrameParams get() = matchParent()

        fun defaultGravity() = matchParent()
        fun defaultParams() = matchParent()
        fun allMatch() = matchParent()
    }
}
