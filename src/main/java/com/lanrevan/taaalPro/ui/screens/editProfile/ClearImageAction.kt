/*
 * Runs as the image picker's delete action, dropping the chosen profile file and hiding the avatar
 * while the tab bar fades back in.
 */
package com.lanrevan.taaalPro.ui.screens.editProfile

import views.hide
import views.showWithFade

internal class ClearImageAction(
    private val fragment: EditProfileFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.profileImageFile = null
        with(fragment.editProfile) {
            hasImage = false
            avatar.setImageBitmap(null)
            avatar.hide()
            tabBar.showWithFade(true)
        }
    }
}
