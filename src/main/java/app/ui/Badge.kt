/*
 * Small pill-shaped label whose text and background colors come from BadgeData, defaulting to
 * graphite text on translucent mint.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.o_2
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.applyRoundedBackground as applyCornerBackground
import views.setPaddingRespectingRtl as applyPaddingRespectingRtl

class Badge(context: Context) : TitleTextView(context, "") {

    val padding = dp(12)

    data class BadgeData(
        val textColor: Int,
        val backgroundColor: Int
    )


   init {
       // The 12dp horizontal padding is also the corner radius that setBackground uses.
       applyPaddingRespectingRtl(padding, dp(3), padding, dp(3))
       o_2.u(this)
       o_2.w(this, padding)
       o_2.i(this)
       setData(
           BadgeData(Palette.graphite, Palette.withAlpha(Palette.mint, 30))
       )
    }

    private fun setBackground(color: Int) {
        applyCornerBackground(padding, color, strokeWidth = 0)
    }

    /**
     * Can be called again later to recolor; the background is rebuilt with no stroke on every
     * call.
     */
    fun setData(badgeData: BadgeData) {
        setTextColor(badgeData.textColor)
        setBackground(badgeData.backgroundColor)
    }
}
