/*
 * Icon tile with a red count bubble pinned to its top-end corner. The icon fills the frame behind
 * the bubble. The bubble is hidden at start and is shown only through setNotificationCount.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import app.ui.layout2.FrameParams
import kotlin.math.abs
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground
import views.endGravity
import views.hide
import views.setPaddingRespectingRtl
import views.showWithFade
import app.ui.IconView as CircleProgressView

class NotificationBadge(context: Context) : FrameLayout(context) {
    private val countView = TitleTextView(context, "")
    private val badgeSize = Dimens.dp(23)
    /**
     * Negative, so the bubble is pushed Dimens.dp(6) past the tile's top and end edges.
     */
    private val badgeMargin = -Dimens.dp(6)

    init {
        val circleProgressView = CircleProgressView(context, false)

        addView(
            circleProgressView,
            FrameParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        addView(
            countView,
            FrameParams(
                badgeSize,
                badgeSize
            ).apply {
                // Top-end placement, combined with the negative margins, makes the bubble overlap
                // the corner.
                gravity = endGravity or Gravity.TOP
                setMargins(0, badgeMargin, badgeMargin, 0)
            }
        )

        circleProgressView.applyRoundedBackground(
            radius = Dimens.dp(12),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )
        circleProgressView.setPaddingRespectingRtl(
            Dimens.dp(9),
            Dimens.dp(8),
            Dimens.dp(9),
            Dimens.dp(8)
        )
        circleProgressView.set("Notificstion")
        circleProgressView.setColor(Palette.charcoalDark)

        o_2.i(countView)
        o_2.w(countView, Dimens.dp(12))
        countView.setTextColor(Color.parseColor("#FEFEFE"))
        // Half of the overhang: with a badgeMargin of -Dimens.dp(6), the padding on each side is
        // Dimens.dp(6) / 2, using integer division.
        val offSet = abs(badgeMargin) / 2
        countView.setPadding(offSet, offSet, offSet, offSet)
        countView.hide()
        // A corner radius of half the square badgeSize makes the bubble a circle.
        countView.applyRoundedBackground(
            radius = badgeSize / 2,
            color = Color.parseColor("#EB5353"),
            strokeWidth = 0
        )
    }

    /**
     * Counts above 9 show "9+" to fit the circle. Zero or negative counts hide the bubble.
     */
    fun setNotificationCount(count: Int) {
        // For 15, the text is first set to "15" and the bubble is shown, then the text is
        // overwritten with "9+" within the same call.
        if (count > 0) {
            countView.text = count.toString()
            countView.showWithFade(true)

            if (count > 9) {
                countView.text = "9+"
            }

        } else {
            countView.hide()
        }

    }
}
