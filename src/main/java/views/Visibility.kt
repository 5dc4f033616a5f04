package views

import android.view.View

/** Takes the view out of the layout. */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Shows the view; with [fade] it fades in from transparent over 200 ms.
 */
fun View.showWithFade(fade: Boolean) {
    if (fade && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200).start()
    } else {
        alpha = 1f
        visibility = View.VISIBLE
    }
}
