/*
 * Pairs a paint style and colour for the on and off states of one drawn part.
 */
package ui.toggle

import android.graphics.Paint

data class DrawStyle(
    val onPaintStyle: Paint.Style,
    val onColor: Int,
    val offPaintStyle: Paint.Style,
    val offColor: Int
)
