/*
 * Shows a row with an icon, a title built from "Expires In" and a live CountdownTextView2. When
 * the countdown ends, the row switches to an expired look: the icon and countdown are hidden, and
 * a value text fades in. setTimer records the time left and starts a CountdownTicker bound to the
 * countdown view, and timerFinished lets the owner react to the end.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.dp
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ui.Palette
import ui.daysAgo as formatDaysAgo
import ui.view.TitleTextView
import views.applyRoundedBackground
import views.endGravity
import views.hide
import views.setPaddingRespectingRtl
import views.showWithFade
import views.startGravity

class ExpiryTimerView(context: Context) : RtlLinearLayout(context, true) {
    /**
     * Last value given to setTimer. It is read only when the countdown ends, to choose the value
     * text.
     */
    private var timeLeftMillis: Long = 0L

    private val circle = IconView(context, false)
    private val titleText = TitleTextView(context, "")
    private val textColor = Palette.charcoal
    private val timer =
        CountdownTextView2(context, CountdownTextView2.TimerStyle(textColor = textColor, textSize = 14.dp))
    private val valueText = TitleTextView(context, "")

    var timerFinished: () -> Unit = NoOpAction

    init {
        val iconSize = 24.dp
        val iconColor = Palette.mint
        gravity = startGravity or Gravity.CENTER_VERTICAL

        val circleParams = LinearParams(iconSize, iconSize)
        a2.i(circleParams, 0, 0, 8.dp, 0)
        addView(circle, circleParams)

        addView(titleText, LinearParams.wrapContent())
        addView(timer, LinearParams.weightWrapParent())
        addView(valueText, LinearParams.wrapContent().apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        titleText.setTextColor(textColor)
        titleText.text = nz.str("Expires In")

        circle.set("Time Circle")
        circle.setColor(iconColor)

        o_2.w(valueText, 14.dp)
        valueText.setTextColor(textColor)
        valueText.hide()

        timer.gravity = endGravity
        // Runs the owner's timerFinished first, then swaps to the expired look. The countdown
        // becomes INVISIBLE rather than hidden, so it keeps its weighted space in the row. The day
        // count comes from the last setTimer value, not from the time that actually passed:
        // 3600000 ms gives 0 and shows "Today", while 172800000 ms gives 2.
        timer.finishedCallback = {
            timerFinished()
            titleText.text = nz.str("Expired")
            valueText.showWithFade(true)
            timer.visibility = INVISIBLE
            circle.hide()
            timer.applyRoundedBackground(
                radius = 12.dp,
                color = Color.parseColor("#EFEFEF"),
                strokeWidth = 1.dp,
                strokeColor = Color.parseColor("#EFEFEF")
            )
            val days = TimeUnit.MILLISECONDS.toDays(abs(timeLeftMillis)).toInt()
            valueText.text = if (days <= 0) nz.str("Today") else formatDaysAgo(days)
        }

        applyRoundedBackground(radius = 12.dp, strokeWidth = 1.dp, strokeColor = Palette.silver)
        setPaddingRespectingRtl(
            left = baseSpacing,
            top = smallSpacing,
            right = baseSpacing,
            bottom = smallSpacing
        )
    }

    /**
     * A later call only updates timeLeftMillis. A ticker is created and started only while
     * timer.timer is null, so a running ticker keeps its first duration.
     */
    fun setTimer(millis: Long) {
        timeLeftMillis = millis
        if (timer.timer == null) {
            timer.timer = CountdownTicker(millis, timer)
            timer.timer?.start()
        }
    }
}
