/*
 * Wraps a TermsAction so it can be passed as a plain () -> Unit.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.TermsAction

class TermsActionForwarder(private val action: TermsAction) : () -> Unit {
    override fun invoke() { action() }
}
