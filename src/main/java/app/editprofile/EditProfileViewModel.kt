/*
 * Backs the profile edit screen. loadUser fetches the user and remembers its media id. saveEdits
 * hands the edit to EditProfileJob, which may upload a photo before calling editInfo. Results go
 * out through one-shot live data, and mediaId links the two flows.
 */
package app.editprofile

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.ProfileRepository
import app.repository.UserRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.MediaRes
import com.lanrevan.taaalPro.data.network.model.res.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EditProfileViewModel(
    val userRepository: UserRepository,
    val mediaRepository: ProfileRepository
) :
    PaymentViewModel() {
    val userResult: OneShotLiveData<Result<DataHolder<User>>> = OneShotLiveData()
    val mediaResult: OneShotLiveData<Result<DataHolder<MediaRes>>> = OneShotLiveData()
    val updateResult: OneShotLiveData<Result<DataHolder<User>>> = OneShotLiveData()
    /**
     * Written only by loadUser on success. It stays null for a user without media and is reused
     * when a save comes without a photo.
     */
    var mediaId: Int? = null
    /** Saves name and introduction, uploading a new [photo] first. */
    fun saveEdits(photo: java.io.File?, fullName: String, introduction: String) {
        // fullName and introduction are passed into EditProfileJob's firstName and lastName slots,
        // in that order.
        viewModelScope.launch(Dispatchers.IO) { EditProfileJob(photo, this@EditProfileViewModel, fullName, introduction).run(this) }
    }

    fun loadUser() {
        viewModelScope.launch(Dispatchers.IO) {
            val userReq = async {
                userRepository.request(
                    userRepository.api.run { getUser() })
            }
            this@EditProfileViewModel.run(userResult, userReq) { userHolder ->
                if (userHolder.success) {
                    // The user is read with !!, so a successful holder must carry a result here.
                    mediaId = userHolder.result!!.media?.id
                }
            }
        }
    }
}
