/*
 * Adapts a GoToLogOutAction to a plain () -> Unit by invoking it on call.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.GoToLogOutAction

class LogOutActionForwarder(private val action: GoToLogOutAction) : () -> Unit {
    override fun invoke() { action() }
}
