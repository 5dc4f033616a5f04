package app.ui.click

import android.view.View
import views.setOnDebouncedClickListener

/** [setOnDebouncedClickListener] without the press animation. */
fun View.setOnThrottledClickListener(action: () -> Unit) = setOnDebouncedClickListener(false, action)
