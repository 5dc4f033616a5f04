package androidx.lifecycle

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import app.font.DefaultTypefaces

/**
 * Text styling helpers of the view layer.
 */
object o_2 {

    /** Text size in pixels. */
    @JvmStatic
    fun w(view: TextView, px: Number) = view.w(px)

    /** Bold app font. */
    @JvmStatic
    fun s(view: TextView) {
        view.typeface = DefaultTypefaces.bold
    }

    /** Semi-bold app font. */
    @JvmStatic
    fun v(view: TextView) {
        view.typeface = DefaultTypefaces.semiBold
    }

    @JvmStatic
    fun u(view: TextView) = view.u()

    @JvmStatic
    fun i(view: TextView) = view.i()

    /** Measures the view again, after its text size changed. */
    @JvmStatic
    fun g(view: TextView) {
        view.requestLayout()
    }

    /** Drops the padding a default background left on the view. */
    @JvmStatic
    fun h(view: TextView) {
        view.setPadding(0, 0, 0, 0)
    }
}

/** Text size in pixels. */
fun TextView.w(px: Number) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
}

/** Centred text. */
fun TextView.i() {
    gravity = Gravity.CENTER
}

/** One line, ended with an ellipsis when too long. */
fun TextView.u() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.END
}
