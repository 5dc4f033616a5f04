/*
 * Adapts a FaqAction to a plain () -> Unit by invoking it on call.
 */
package app.preferences.ui

import com.lanrevan.taaalPro.ui.screens.preferences.FaqAction

class FaqActionForwarder(private val action: FaqAction) : () -> Unit {
    override fun invoke() { action() }
}
