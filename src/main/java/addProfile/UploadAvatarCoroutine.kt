package addProfile

import java.io.File
import utils.FileUtils

/**
 * FileUtils turns the file into request parts. The outcome is delivered through
 * avatarUploadResult.
 */
internal suspend fun AddProfileViewModel.uploadAvatar(avatarFile: File) {
    val addProfileViewModel = this
    addProfileViewModel.performRequestWith(addProfileViewModel.avatarUploadResult, true) {
        avatarRepository.uploadAvatar(FileUtils.toParts(avatarFile))
    }
    return
}
