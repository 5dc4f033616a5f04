package app.ui.layout

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

/**
 * A [LinearLayout] with helpers for centering its children.
 */
open class CenteredLinearLayout(context: Context) : LinearLayout(context) {

    /**
     * Centers children both horizontally and vertically.
     * Convenience method replacing `setGravity(Gravity.CENTER)`.
     */
    @Suppress("unused")
    fun center() {
        // Replaces the whole gravity, including any left/right alignment a subclass set in its
        // init.
        setGravity(Gravity.CENTER)
    }

    /**
     * Centers children horizontally.
     */
    fun centerHorizontally() {
        setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Centers children vertically.
     */
    @Suppress("unused")
    fun centerVertically() {
        // Overwrites any horizontal gravity too, so a RIGHT set for RTL is lost.
        setGravity(Gravity.CENTER_VERTICAL)
    }
}
