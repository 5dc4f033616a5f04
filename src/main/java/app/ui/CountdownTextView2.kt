/*
 * Text view that owns the running CountdownTicker and keeps the countdown going across window
 * detach and reattach. On detach it records the time and cancels and drops the ticker. On
 * reattach, if both a pause time and a remaining time are known, it starts a new ticker for the
 * remaining time minus the time spent detached.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.o_2
import ui.view.TitleTextView

class CountdownTextView2(
    context: Context,
    style: TimerStyle
) : TitleTextView(context, "") {

    data class TimerStyle(val textColor: Int, val textSize: Int)

    var timer: CountdownTicker? = null

    // Time at which the view was last detached from the window.
    var pausedAtMillis: Long? = null
    var remainingMillis: Long? = null

    var finishedCallback: () -> Unit = {}
        set(value) {
            field = value
        }


    init { o_2.s(this)
        setTextColor(style.textColor)
        o_2.w(this, style.textSize)

        o_2.u(this)
    }

    override fun onAttachedToWindow() {
        val now = System.currentTimeMillis()

        pausedAtMillis?.let { pausedAt ->
            val elapsed = now - pausedAt
            remainingMillis?.let { remaining ->
                val millisToCount = remaining - elapsed

                if (timer == null)
                    timer = CountdownTicker(millisToCount, this).also { it.start() }
            }
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // This is recorded before cancelling, so the next attach can measure how long the view was
        // away.
        pausedAtMillis = System.currentTimeMillis()
        timer?.cancel()
        // Clearing the reference lets the null checks on attach, and in CountdownCard.setTimer,
        // create a new ticker.
        timer = null
        super.onDetachedFromWindow()
    }
}
