/*
 * Takes the delete token produced when a reason is selected and passes it to fragment.navigate
 * inside GoToConfirm.
 */
package com.lanrevan.taaalPro.ui.screens.deleteAccount

import deleteaccount.GoToConfirm

class DeleteTokenHandler(private val fragment: DeleteAccountFragment) : (String) -> Unit {
    override fun invoke(deleteToken: String) {
        fragment.navigate(GoToConfirm(deleteToken))
    }
}
