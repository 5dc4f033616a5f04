/*
 * Wraps a NavigateBackAction so it can be passed as a plain () -> Unit.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.NavigateBackAction

class NavigateBackActionForwarder(private val action: NavigateBackAction) : () -> Unit {
    override fun invoke() { action() }
}
