package com.onesignal

import android.view.View
import android.view.ViewGroup
import com.lanrevan.taaalPro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Margin and view-scope helpers of the view layer.
 */
object a2 {

    /** Sets all four margins, in pixels. */
    @JvmStatic
    fun i(params: ViewGroup.MarginLayoutParams, left: Int, top: Int, right: Int, bottom: Int) {
        params.setMargins(left, top, right, bottom)
    }

    /**
     * Like [i], but each side whose bit is set in [keep] (1 left, 2 top, 4 right, 8 bottom) keeps
     * the margin it already has.
     */
    @JvmStatic
    fun j(params: ViewGroup.MarginLayoutParams, left: Int, top: Int, right: Int, bottom: Int, keep: Int) {
        i(
            params,
            if (keep and 1 != 0) params.leftMargin else left,
            if (keep and 2 != 0) params.topMargin else top,
            if (keep and 4 != 0) params.rightMargin else right,
            if (keep and 8 != 0) params.bottomMargin else bottom,
        )
    }

    /**
     * The view's own scope on the main thread, kept in a tag. It is cancelled when the view is
     * detached from its window; the next call then makes a new one.
     */
    @JvmStatic
    fun h(view: View): CoroutineScope {
        (view.getTag(R.id.view_coroutine_scope) as? CoroutineScope)?.let { return it }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        view.setTag(R.id.view_coroutine_scope, scope)
        view.addOnAttachStateChangeListener(ScopeCanceller(scope))
        return scope
    }

    private class ScopeCanceller(private val scope: CoroutineScope) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}

        override fun onViewDetachedFromWindow(view: View) {
            view.removeOnAttachStateChangeListener(this)
            view.setTag(R.id.view_coroutine_scope, null)
            scope.cancel()
        }
    }
}
