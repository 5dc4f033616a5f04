/*
 * A no-argument callback that moves the given fragment's navigation up one step with navigateUp.
 */
package com.lanrevan.taaalPro.ui.screens.deleteAccount

import androidx.navigation.fragment.NavHostFragment

class DeleteAccountBackAction(private val fragment: DeleteAccountFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
