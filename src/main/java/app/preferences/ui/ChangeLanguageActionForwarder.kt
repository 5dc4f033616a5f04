/*
 * Adapts a GoToChangeLanguageAction to a plain () -> Unit that simply invokes it.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.GoToChangeLanguageAction

class ChangeLanguageActionForwarder(private val action: GoToChangeLanguageAction) : () -> Unit {
    override fun invoke() { action() }
}
