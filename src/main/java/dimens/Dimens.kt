package dimens

import android.content.res.Resources
import android.util.TypedValue
import com.lanrevan.LanrevanUtils.nz

/**
 * Whether the app's current language reads right to left.
 */
val isRtl: Boolean
    get() = nz.getCurrentLang()?.rtl == true

/**
 * Sizes and the layout direction of the app.
 */
object Dimens {
    fun dp(value: Int): Int = dimens.dp(value)

    fun dpToPx(value: Int): Int = dimens.dp(value)

    operator fun get(value: Int): Int = dimens.dp(value)

    /**
     * Scaled pixels (text sizes, following the user's font scale) to pixels, truncated.
     */
    fun scaled(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

    @get:JvmName("isRtlValue")
    val isRtl: Boolean
        get() = dimens.isRtl

    fun isRtl(): Boolean = dimens.isRtl
}
