package addProfile

import java.io.File
import app.network.MediaParts

/**
 * MediaParts turns the file into the request part. The outcome is delivered through
 * avatarUploadResult.
 */
internal suspend fun AddProfileViewModel.uploadAvatar(avatarFile: File) {
    val addProfileViewModel = this
    addProfileViewModel.performRequestWith(addProfileViewModel.avatarUploadResult, true) {
        avatarRepository.uploadMedia(MediaParts.from(avatarFile))
    }
    return
}
