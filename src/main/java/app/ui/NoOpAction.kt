/*
 * A function object that does nothing, used as a default callback such as
 * ExpiryTimerView.timerFinished.
 */
package app.ui

object NoOpAction : () -> Unit {
    override operator fun invoke() {
    }
}
