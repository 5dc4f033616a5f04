package views

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.lanrevan.taaalPro.ui.extensions.setRoundedBackground

/**
 * A rounded background of [color] with [radius] corners; a [strokeWidth] above 0 adds a border of
 * [strokeColor].
 */
fun View.applyRoundedBackground(
    radius: Int = 0,
    color: Int = Color.TRANSPARENT,
    strokeWidth: Int = 0,
    strokeColor: Int = Color.TRANSPARENT,
) {
    setRoundedBackground(color, radius, strokeWidth > 0, strokeColor, strokeWidth)
}

/** Lets the children and their shadows draw outside this view's bounds and padding. */
fun ViewGroup.disableClipping() {
    clipChildren = false
    clipToPadding = false
}
