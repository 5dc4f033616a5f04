/*
 * Fills a DeleteCallbacks for one fragment: dismissing navigates up through
 * DeleteAccountBackAction, and a selected reason's token goes to DeleteTokenHandler.
 */
package com.lanrevan.taaalPro.ui.screens.deleteAccount

import deleteaccount.DeleteCallbacks

class DeleteAccountViewConfigurator(private val fragment: DeleteAccountFragment) : (DeleteCallbacks) -> Unit {
    override fun invoke(callbacks: DeleteCallbacks) {
        callbacks.onDismiss = DeleteAccountBackAction(fragment)
        callbacks.onReasonSelected = DeleteTokenHandler(fragment)
    }
}
