/*
 * Holds the profile-completion and avatar-upload repositories and exposes a one-shot result for
 * each; the completeProfile and uploadAvatar extensions run the requests and post into these.
 */
package addProfile

import com.lanrevan.taaalPro.data.network.model.res.MediaRes
import com.lanrevan.taaalPro.data.network.model.res.User
import app.livedata.OneShotLiveData
import app.network.DataHolder
import repository.ProfileCompletionRepository
import app.repository.ProfileRepository
import app.secure.Result
import app.payment.viewmodel.PaymentViewModel

class AddProfileViewModel(
     val profileRepository: ProfileCompletionRepository,
     val avatarRepository: ProfileRepository
) : PaymentViewModel(0) {

    val completeProfileResult = OneShotLiveData<Result<DataHolder<User>>>()
    val avatarUploadResult = OneShotLiveData<Result<DataHolder<MediaRes>>>()

}
