/*
 * Wraps an AboutUsAction so it can be passed as a plain () -> Unit.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.AboutUsAction

class AboutUsActionForwarder(private val action: AboutUsAction) : () -> Unit {
    override fun invoke() { action() }
}
