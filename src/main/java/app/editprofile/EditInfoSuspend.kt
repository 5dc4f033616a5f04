/*
 * Submits the profile body through completeProfile and hands the response to updateUser via
 * performRequestWith.
 */
package app.editprofile

import com.lanrevan.taaalPro.data.network.model.req.CompleteProfileBody

suspend fun EditProfileViewModel.editInfo(body: CompleteProfileBody) = performRequestWith(updateResult, true){
    userRepository.updateUser(userRepository.api.completeProfile(body))
}
