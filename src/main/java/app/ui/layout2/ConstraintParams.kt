package app.ui.layout2

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintParams(width: Int,height: Int): ConstraintLayout.a_2(width, height) {
    companion object ConstraintParamsBuilder {
        /**
         * Both sizes wrap content. No constraints are set here, so callers must add their own.
         */
        fun wrapContent(): ConstraintParams {
            return ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
