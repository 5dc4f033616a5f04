/*
 * Drives CountdownTextView's label by ticking every second and writing the remaining time as
 * two-digit minutes and seconds. At the end it writes "00 : 00" and calls the owner's callback.
 */
package app.ui

import android.os.CountDownTimer

class ResendCountdownTimer(
    private val owner: CountdownTextView,
    totalTime: Long
) : CountDownTimer(totalTime, 1000) {

    override fun onFinish() {
        owner.text = String.format(owner.locale, "%02d", 0).plus(" : ")
            .plus(String.format(owner.locale, "%02d", 0))
        owner.timerFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        // For example, 125,000 ms left gives 2 minutes and 5 seconds, shown as "02 : 05".
        val minutes = (millisUntilFinished / 1000 / 60) % 60
        val seconds = (millisUntilFinished / 1000) % 60

        owner.text = String.format(owner.locale, "%02d", minutes).plus(" : ")
            .plus(String.format(owner.locale, "%02d", seconds))
    }
}
