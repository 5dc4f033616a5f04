package views

import android.view.View
import app.listener.AnimatedTouchListener
import app.listener.CallbackClickListener
import app.listener.DebouncedClickListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs [action] on a click, ignoring clicks within a second of the previous one and clicks while
 * the view is disabled. With [animated], a press also shrinks the view slightly and the click
 * comes on release.
 */
fun View.setOnDebouncedClickListener(animated: Boolean, action: () -> Unit) {
    val listener = CallbackClickListener(action)
    setOnClickListener(DebouncedClickListener(listener, this))
    setOnTouchListener(if (animated) AnimatedTouchListener(this, AtomicBoolean(), listener) else null)
}
