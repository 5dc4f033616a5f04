/*
 * Button styles that pair background, border and text colors, taken from Palette or framework
 * constants. Building primary reads Palette.mint, so Palette is initialized before these styles.
 */
package ui

import android.graphics.Color
import ui.button.ButtonStyle

object ThemeColors {
    val primary: ButtonStyle = ButtonStyle(
        backgroundColor = Palette.mint,
        borderColor = Palette.mint,
        textColor = Palette.navy
    )
    val secondary: ButtonStyle = ButtonStyle(
        backgroundColor = Palette.silverLight,
        borderColor = Palette.silverLight,
        textColor = Palette.navy
    )
    /**
     * This differs from secondary by its white fill and silver border.
     */
    val tertiary: ButtonStyle = ButtonStyle(
        backgroundColor = Color.WHITE,
        borderColor = Palette.silver,
        textColor = Palette.navy
    )
    val danger: ButtonStyle = ButtonStyle(
        backgroundColor = Palette.red,
        borderColor = Palette.red,
        textColor = Color.WHITE
    )
    /**
     * The border is transparent, so only the white fill and the #007240 text show.
     */
    val success: ButtonStyle = ButtonStyle(
        backgroundColor = Color.WHITE,
        borderColor = Color.TRANSPARENT,
        textColor = Color.parseColor("#007240")
    )

    init {
        Color.parseColor("#00B27A")
    }
}
