package dimens

import android.content.res.Resources
import android.util.TypedValue

/**
 * Density-independent pixels to pixels, truncated: 7dp at density 1.5 gives 10px.
 */
fun dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

/** [dp] of this value. */
val Int.dp: Int
    get() = dp(this)


/** [dp] of this value, for callers that call it. */
@JvmName("dpOf")
fun Int.dp(): Int = dp(this)
