/*
 * Adapts a CallPhoneAction to a plain () -> Unit by invoking it on call.
 */
package app.preferences.ui

import app.profile.CallPhoneAction

class CallPhoneActionForwarder(private val action: CallPhoneAction) : () -> Unit {
    override fun invoke() { action() }
}
