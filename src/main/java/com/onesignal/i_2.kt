package com.onesignal

import android.view.View
import android.widget.ScrollView
import app.ui.layout.ItemMarginLayout
import app.ui.layout.RtlLinearLayout

/**
 * Layout builders: each makes a detached layout with the parent's context, runs the block on it
 * (as receiver and argument) and returns it for the caller to add.
 */
object i_2 {

    /** A vertical [ItemMarginLayout]. */
    @JvmStatic
    fun k(parent: View, block: ItemMarginLayout.(ItemMarginLayout) -> Unit): ItemMarginLayout =
        ItemMarginLayout(parent.context).apply { block(this) }

    /** A horizontal [RtlLinearLayout] that follows the RTL order. */
    @JvmStatic
    fun e(parent: View, block: RtlLinearLayout.(RtlLinearLayout) -> Unit): RtlLinearLayout =
        RtlLinearLayout(parent.context, true).apply { block(this) }

    /** A [ScrollView]. */
    @JvmStatic
    fun h(parent: View, block: ScrollView.(ScrollView) -> Unit): ScrollView =
        ScrollView(parent.context).apply { block(this) }
}

/** [i_2.k] with the block as receiver. */
fun View.vLinearLayout(block: ItemMarginLayout.() -> Unit): ItemMarginLayout = i_2.k(this) { block() }

/** [i_2.e] with the block as receiver. */
fun View.hLinearLayout(block: RtlLinearLayout.() -> Unit): RtlLinearLayout = i_2.e(this) { block() }

/** [i_2.h] with the block as receiver. */
fun View.scrollView(block: ScrollView.() -> Unit): ScrollView = i_2.h(this) { block() }
