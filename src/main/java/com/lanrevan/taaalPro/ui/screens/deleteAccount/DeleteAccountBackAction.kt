package com.lanrevan.taaalPro.ui.screens.deleteAccount

import e8.n_2

/**
 * Dismiss callback making the same call as the fragment's back button.
 */
class DeleteAccountBackAction(private val fragment: DeleteAccountFragment) : () -> Unit {
    override fun invoke() {
        n_2.c(fragment).n()
    }
}
