/*
 * Adapts a PrivacyPolicyAction to a plain () -> Unit that simply invokes it.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.PrivacyPolicyAction

class PrivacyPolicyActionForwarder(private val action: PrivacyPolicyAction) : () -> Unit {
    override fun invoke() { action() }
}
