/*
 * Retry action that asks the fragment's view model to load the user again.
 */
package com.lanrevan.taaalPro.ui.screens.editProfile

internal class ReloadAction(private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.createViewModel().loadUser()
    }
}
