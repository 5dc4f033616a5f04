package deleteaccount

import androidx.lifecycle.viewModelScope

import com.lanrevan.taaalPro.data.network.model.req.DeleteAccountOtpReq
import com.lanrevan.taaalPro.data.network.model.req.DeleteAccountReasonReq
import com.lanrevan.taaalPro.data.network.model.res.DeleteTokenRes

import kotlinx.coroutines.launch

import app.livedata.OneShotLiveData
import app.network.DataHolder
import repositories.ReminderRepository
import app.secure.Result
import app.payment.viewmodel.PaymentViewModel

class DeleteAccountViewModel(val repository: ReminderRepository) : PaymentViewModel(0) {

    val reasonState = OneShotLiveData<Result<DataHolder<Nothing>>>()
    /**
     * Only the OTP step returns a payload, the delete token later passed to confirmDelete.
     */
    val otpState = OneShotLiveData<Result<DataHolder<DeleteTokenRes>>>()
    val confirmState = OneShotLiveData<Result<DataHolder<Nothing>>>()
    /**
     * Empty until deleteReason runs.
     */
    var reason = ""

    /** Post a request to confirm the account deletion with the given delete token.
     */
    fun confirmDelete(deleteToken: String) {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            performRequestWith(confirmState, true) {
                repository.execute(repository.api.confirmDeleteAccount(deleteToken))
            }
        }
    }

    /** The reason request includes a single field which has the reason for deletion of the account.
     */
    fun deleteReason(reason: String) {
        viewModelScope.launch {
            // Stored before the request, so it keeps the value even when the request fails.
            this@DeleteAccountViewModel.reason = reason
            performRequestWith(reasonState, true) {
                repository.execute(repository.api.deleteReason(DeleteAccountReasonReq(reason)))
            }
        }
    }

    /** The OTP request includes a single field with the OTP entered by the user.*/
    fun deleteVerifyOtp(otp: String) {
        viewModelScope.launch {
            performRequestWith(otpState, true) {
                repository.execute(repository.api.verifyOtp(DeleteAccountOtpReq(otp)))
            }
        }
    }
}
