/*
 * Shared view helpers: spacing sizes derived from one dp base, rounded and gradient
 * GradientDrawable backgrounds, a depth-first ImageView search, a divider row for LinearLayout,
 * and a lazily built fragment view. The only held state is the delegate returned by
 * autoClearedLazy, which keeps its view until the fragment's lifecycle reports onDestroy.
 */
package com.lanrevan.taaalPro.ui.extensions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.onesignal.a2
import app.ui.layout2.LinearParams
import ui.ViewBindingDelegate
import dimens.dp
import ui.view.ColorView

/* ────────────────────────────────
   SPACING
──────────────────────────────── */

val baseSpacing: Int
    get() = dp(20)

/**
 * Both derived sizes are recomputed from baseSpacing on each read, and smallSpacing uses integer
 * division: if dp(20) returned 55, it would give 27, not 27.5.
 */
val largeSpacing: Int
    get() = baseSpacing * 2

val smallSpacing: Int
    get() = baseSpacing / 2

/* ────────────────────────────────
   BACKGROUNDS
──────────────────────────────── */

fun View.setRoundedBackground(
    color: Int,
    radius: Int,
    withBorder: Boolean = false,
    borderColor: Int = Color.TRANSPARENT,
    borderWidth: Int = dp(1)
) {
    val drawable = GradientDrawable().apply {
        cornerRadius = radius.toFloat()

        // The stroke is applied only when withBorder is true, so borderColor and borderWidth have
        // no effect otherwise; the fill colour is set in both cases.
        if (withBorder) {
            setStroke(borderWidth, borderColor)
            setColor(color)
        } else {
            setColor(color)
        }
    }
    background = drawable
}

fun View.setGradientBackground(
    colors: IntArray,
    radius: Float,
    orientation: GradientDrawable.Orientation
) {
    background = GradientDrawable().apply {
        this.colors = colors
        cornerRadius = radius
        this.orientation = orientation
    }
}

/* ────────────────────────────────
   TRAVERSAL
──────────────────────────────── */

fun ViewGroup.findImageView(): ImageView? {
    // Searches depth-first in child order, so a nested group is searched fully before its later
    // siblings and the first ImageView found at any depth is returned; returns null when the tree
    // holds none.
    for (child in children) {
        if (child is ImageView) return child
        if (child is ViewGroup) child.findImageView()?.let { return it }
    }
    return null
}

/* ────────────────────────────────
   DIVIDERS
──────────────────────────────── */

fun LinearLayout.addDivider() {
    val divider = ColorView(context, Color.parseColor("#EFEFEF"))
    val params = LinearParams.matchWidthSpaced()
    a2.i(params, 0, 0, 0, 0)
    addView(divider, params)
}

/* ────────────────────────────────
   DELEGATES
──────────────────────────────── */

fun<T: View> Fragment.autoClearedLazy(cacheView: Boolean = true, factory: () -> T): ViewBindingDelegate<T> {
    // This is filled in at the return below, and the observer reads it only when the fragment's
    // lifecycle reaches onDestroy, then clears the cached view so it is not held past the
    // fragment.
    var delegate: ViewBindingDelegate<T>? = null
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            delegate?.view = null
        }
    })
    return ViewBindingDelegate(cacheView, factory).also { delegate = it }
}
