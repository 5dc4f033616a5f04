package views

import android.view.Gravity
import android.view.View
import dimens.isRtl

/** The gravity of the side where the reading direction starts: left, or right in RTL. */
val startGravity: Int
    get() = if (isRtl) Gravity.RIGHT else Gravity.LEFT

/** The gravity of the side where the reading direction ends. */
val endGravity: Int
    get() = if (isRtl) Gravity.LEFT else Gravity.RIGHT

/** [startGravity], for callers that ask for it as a function. */
@JvmName("startGravityOf")
fun getStartGravity(): Int = startGravity

/** [endGravity], for callers that ask for it as a function. */
@JvmName("endGravityOf")
fun getEndGravity(): Int = endGravity

/** Padding in reading order: [left] and [right] swap in RTL. */
fun View.setPaddingRespectingRtl(left: Int, top: Int, right: Int, bottom: Int) {
    if (isRtl) setPadding(right, top, left, bottom) else setPadding(left, top, right, bottom)
}

/** Padding with each side not given kept as it is. */
fun View.applyPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) {
    setPadding(left, top, right, bottom)
}

/** The same padding at top and bottom; left and right are kept. */
fun View.setVerticalPadding(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, padding)
}
