/*
 * Saves profile edits in one or two steps. With a photo, it first uploads the file through
 * mediaRepository and, on success, builds a CompleteProfileBody around the returned media id.
 * Without a photo, it builds the body from the view model's stored mediaId. In both cases editInfo
 * runs in a new IO coroutine on the view model's scope, not in the scope passed to run.
 */
package app.editprofile

import androidx.lifecycle.viewModelScope
import app.network.MediaParts
import com.lanrevan.taaalPro.data.network.model.req.CompleteProfileBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

class EditProfileJob(
    private val photo: File?,
    private val viewModel: EditProfileViewModel,
    private val firstName: String,
    private val lastName: String,
) {

    suspend fun run(
        coroutineScope: CoroutineScope
    ) {
        if (photo != null) {
            val mediaResult = coroutineScope.async {
                viewModel.mediaRepository.uploadMedia(
                    MediaParts.from(photo)
                )
            }
            viewModel.run(viewModel.mediaResult, mediaResult) {
                // If the upload fails, no body is built and editInfo is never called.
                if (it.success) {
                    // Relies on result being set whenever success is true, and takes the uploaded
                    // media's id from it.
                    val completeProfileBody: CompleteProfileBody =
                        CompleteProfileBody(
                            firstName,
                            lastName,
                            it.result!!.id
                        )
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.editInfo(completeProfileBody)
                    }
                }
            }
        }else{
            // With no photo, the id stored in mediaId is reused; a user without media sends none.
            val completeProfileBody: CompleteProfileBody =
                CompleteProfileBody(
                    firstName,
                    lastName,
                    viewModel.mediaId
                )
            // mediaId is null until loadUser has succeeded for a user with media, so an earlier
            // save sends a null id.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.editInfo(completeProfileBody)
            }
        }
    }

}
