/*
 * Adapts a NotificationToggleListener to a (Boolean) -> Unit, passing the toggle's on/off state
 * straight through.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.NotificationToggleListener

class ToggleForwarder(private val toggleAction: NotificationToggleListener) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) { toggleAction(isOn) }
}
