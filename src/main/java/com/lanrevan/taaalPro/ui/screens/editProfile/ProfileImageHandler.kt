/*
 * Picker callback that stores the chosen file on the fragment for the next save and shows it.
 */
package com.lanrevan.taaalPro.ui.screens.editProfile

import java.io.File

internal class ProfileImageHandler(
    private val fragment: EditProfileFragment,
) : (File) -> Unit {

    override fun invoke(file: File) {
        fragment.profileImageFile = file
        fragment.editProfile.setProfileImage(file)
    }
}
