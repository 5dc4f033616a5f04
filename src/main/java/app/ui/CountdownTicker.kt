/*
 * Counts down in one-second ticks and writes the remaining time into a CountdownTextView2. When
 * time runs out, it empties the text and calls the view's finishedCallback.
 */
package app.ui

import android.os.CountDownTimer
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class CountdownTicker(millis: Long, private val label: CountdownTextView2) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        // Nothing is left to count, so a later attach does not start a ticker that finishes again.
        label.remainingMillis = null
        label.text = ""
        label.finishedCallback()
    }

    override fun onTick(millis: Long) {
        label.remainingMillis = millis
        val days = TimeUnit.MILLISECONDS.toDays(abs(millis))
        val hours = TimeUnit.MILLISECONDS.toHours(abs(millis)) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(abs(millis)) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(abs(millis)) % 60
        // A fixed English locale keeps the digits the same whatever the device locale is.
        val l = Locale("en")
        // Zero parts are left out, so 90061000 ms shows "1D, 01H, 01M, 01S" and 61000 ms shows
        // "01M, 01S". Seconds always appear.
        val timerText = buildString {
            append(if (days != 0L) String.format(l, "%01dD, ", days) else "")
            append(if (hours != 0L) String.format(l, "%02dH, ", hours) else "")
            append(if (minutes != 0L) String.format(l, "%02dM, ", minutes) else "")
            append(String.format(l, "%02dS", seconds))
        }
        label.text = timerText
    }
}
