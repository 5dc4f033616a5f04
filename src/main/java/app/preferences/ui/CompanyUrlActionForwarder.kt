/*
 * Wraps an OpenCompanyUrlAction so it can be passed as a plain () -> Unit.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.OpenCompanyUrlAction

class CompanyUrlActionForwarder(private val action: OpenCompanyUrlAction) : () -> Unit {
    override fun invoke() { action() }
}
