/*
 * Shows a 180-second countdown as "MM : SS" through ResendCountdownTimer, started during
 * construction, and calls timerFinished when it reaches zero.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import java.util.Locale
import ui.view.TitleTextView

class CountdownTextView(context: Context) : TitleTextView(context, "") {

    val locale = Locale("en")
    private val timer = ResendCountdownTimer(this, 180 * 1000L)
    /**
     * Read only when the timer finishes, so a caller can assign it after construction.
     */
    var timerFinished: () -> Unit = {}

    init {
        o_2.s(this)
        setTextColor(Color.parseColor("#3A3A3A"))
        startTimer()
    }

    fun startTimer() {
        timer.start()
    }
}
