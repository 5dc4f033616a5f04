package app.listener

import picker.Picker.ValueListener

/**
 * Forwards only value changes to the callback; start and finish events are ignored.
 */
class IntValueListener(private val callback: (Int) -> Unit) : ValueListener {
    override fun onStarted() {

    }

    override fun onFinished() {

    }

    override fun onValueChanged(value: Int) {
        callback(value)
    }
}
