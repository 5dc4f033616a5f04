package app.ui.style

import ui.Palette
import ui.withAlpha

/** Colours of the app's screens that have no name in the palette. */
object AppStyle {
    val closeIcon = Palette.charcoalDark

    fun withAlpha(color: Int, alpha: Int): Int = color.withAlpha(alpha)
}
