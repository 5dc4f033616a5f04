package app.ui.layout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import dimens.Dimens

/**
 * Horizontal [CenteredLinearLayout] that aligns and orders its children from the right in RTL locales.
 */
open class RtlLinearLayout(
    context: Context,
    val respectRTL: Boolean,
) : CenteredLinearLayout(context) {

    /**
     * Gravity is chosen once from the locale at construction; a later centerVertically() or
     * center() call replaces it.
     */
    init {
        orientation = HORIZONTAL
        // Align children to the right in RTL when respectRTL is set, otherwise to the left.
        gravity =
            if (Dimens.isRtl() && respectRTL) Gravity.RIGHT
            else Gravity.LEFT
    }

    /**
     * In RTL with respectRTL, each child goes to index 0, so children end up reversed: adding A
     * then B gives [B, A].
     */
    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (Dimens.isRtl() && respectRTL) {
            super.addView(child, 0, params)
        } else {
            super.addView(child, params)
        }
    }

    // Inserts at the front in RTL when respectRTL is set.
    final override fun addView(child: View?) {
        if (Dimens.isRtl() && respectRTL) {
            super.addView(child, 0)
        } else {
            super.addView(child)
        }
    }
}
