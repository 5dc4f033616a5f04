/*
 * ConstraintLayout params with companion factories. Each call returns a new instance, and several
 * names are aliases for the same two shapes.
 */
package app.ui.layout2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintParams(width: Int,height: Int): ConstraintLayout.LayoutParams(width, height) {
    companion object ConstraintParamsBuilder {
        fun wrapContent(): ConstraintParams {
            return ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * With MATCH_CONSTRAINT, the size comes from the constraints the caller sets.
         */
        const val MATCH_CONSTRAINT = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

        fun defaultParams() = wrapContent()
        /**
         * This is plain wrap content; the caller must add any centering constraints.
         */
        fun verticalCenter() = wrapContent()

        /** The full parent width, content height. */
        fun matchParent() = ConstraintParams(MATCH_PARENT, WRAP_CONTENT)
        /**
         * The width is MATCH_CONSTRAINT, not MATCH_PARENT, so the row spans only what its
         * horizontal constraints allow.
         */
        fun matchWidthWrapHeight() = constraintMatchParent()

        /** The width the constraints give, content height. */
        fun constraintMatchParent() = ConstraintParams(MATCH_CONSTRAINT, WRAP_CONTENT)
        fun matchWrapParams() = constraintMatchParent()
    }
}
