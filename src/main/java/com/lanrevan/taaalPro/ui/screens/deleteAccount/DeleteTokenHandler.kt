package com.lanrevan.taaalPro.ui.screens.deleteAccount

import deleteaccount.GoToConfirmAction

/**
 * Receives the token from reason selection and moves to the confirmation step.
 */
class DeleteTokenHandler(private val fragment: DeleteAccountFragment) : (String) -> Unit {
    override fun invoke(deleteToken: String) {
        fragment.navigate(GoToConfirmAction(deleteToken))
    }
}
