package app.profile

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CheckoutRepository
import app.repository.UserRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.Leads
import com.lanrevan.taaalPro.data.network.model.res.PaymentRes
import com.lanrevan.taaalPro.data.network.model.res.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for ProfileFragment, contains all the network requests and responses to be handled when
 * calling this fragment
 *
 * @param[userRepository] UserRepository that contains the requests made by this fragment to
 * get user information
 * @param[paymentRepository] CheckoutRepository that contains the requests made by this fragment
 * to get payment information
 */
class ProfileViewModel(val userRepository: UserRepository, val paymentRepository: CheckoutRepository) : PaymentViewModel() {
    /**
     * Set by ProfileFragment once the user request succeeds. Null until then, so CallPhoneAction
     * does nothing before that.
     */
    var user: User? = null

    // LiveData to observe the result of the different network requests when this fragment is called
    val userState = OneShotLiveData<Result<DataHolder<User>>>()
    val paymentState = OneShotLiveData<Result<DataHolder<PaymentRes>>>()
    val leadsState = OneShotLiveData<Result<DataHolder<Leads>>>()

    /**
     * Requests the user information and posts the result to [userState]
     */
    fun getUser() {
        // Runs on the IO dispatcher inside viewModelScope, so the request is cancelled when this
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            performRequestWith(userState, true) {
                userRepository.getUser(userRepository.session.getToken())
            }
        }
    }

    /**
     * Requests the payment amount and posts the result to [paymentState]
     */
    fun getPaymentAmount() {
        viewModelScope.launch(Dispatchers.IO) {
            // The fragment calls this only after the user request succeeds.
            performRequestWith(paymentState, true) {
                paymentRepository.getPaymentAmount(paymentRepository.session.getToken())
            }
        }
    }

    /**
     * Requests the leads and posts the result to [leadsState]
     */
    fun getLeads() {
        viewModelScope.launch(Dispatchers.IO) {
            // The fragment calls this only after the payment request succeeds.
            performRequestWith(leadsState, true) {
                userRepository.getLeads(userRepository.session.getToken())
            }
        }
    }
}
