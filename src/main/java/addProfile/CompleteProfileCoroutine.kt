package addProfile

import com.lanrevan.taaalPro.data.network.model.req.CompleteProfileBody

/**
 * Builds the request from the body through the repository's API. The outcome is delivered
 * through completeProfileResult, which is handed to performRequestWith.
 */
internal suspend fun AddProfileViewModel.completeProfile(completeProfileBody: CompleteProfileBody) {
    val addProfileViewModel = this
    val completeProfileBody = completeProfileBody

    addProfileViewModel.performRequestWith(addProfileViewModel.completeProfileResult, true) {
        profileRepository
            .completeProfile(profileRepository.api.completeProfile(completeProfileBody))
    }
    return
}
