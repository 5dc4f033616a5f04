/*
 * Color constants parsed from hex strings, plus a helper that sets alpha from a percent value.
 */
package ui

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Applies an alpha given in percent (0..100). */
fun Int.withAlpha(alpha: Int): Int {
    // Percent maps to 0..255 by integer division; for example, 60 gives 153. Percents above 100 or
    // below 0 give values outside 0..255, which ColorUtils rejects.
    return ColorUtils.setAlphaComponent(this, alpha * 255 / 100)
}

object Palette {
    /** [Int.withAlpha], for callers that name it on the palette. */
    fun withAlpha(color: Int, alpha: Int): Int = color.withAlpha(alpha)

    val mint = Color.parseColor("#31DDA1")
    val silver = Color.parseColor("#DCDCDC")
    val silverLight = Color.parseColor("#DCDCDC")
    val white = Color.parseColor("#B8B8B8")
    val gray = Color.parseColor("#B8B8B8")
    val charcoal = Color.parseColor("#212121")
    val graphite = Color.parseColor("#3A3A3A")
    val navy = Color.parseColor("#182057")
    /**
     * This is navy at 60 percent alpha, which is 153 in the alpha byte.
     */
    val navyTranslucent = Color.parseColor("#182057").withAlpha(60)
    val red = Color.parseColor("#DD3131")
    val charcoalDark = Color.parseColor("#212121")

    init {
        Color.parseColor("#B8B8B8")
        Color.parseColor("#585858")
    }

    val green = Color.parseColor("#00C98E")
    val graphiteDark = Color.parseColor("#3A3A3A")
}
