/*
 * Declares background, text and accent colors, each one an Int.
 */
package styleconfig

interface ColorProvider {
    fun getBackgroundColor(): Int

    fun getTextColor(): Int

    fun getAccentColor(): Int
}
