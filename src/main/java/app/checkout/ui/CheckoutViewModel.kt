/*
 * Loads the amount owed for checkout. getPaymentAmount launches in viewModelScope and lets the
 * inherited performRequestWith push Empty, then Success or Failure, into paymentState.
 */
package app.checkout.ui

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CheckoutRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.PaymentRes
import kotlinx.coroutines.launch

class CheckoutViewModel(val repository: CheckoutRepository) : PaymentViewModel() {

    val paymentState = OneShotLiveData<Result<DataHolder<PaymentRes>>>()

    /**
     * Fetches the payment amount into [paymentState]
     */
    fun getPaymentAmount() {
        viewModelScope.launch {
            performRequestWith(paymentState, true) {
                // The session token is read inside the request lambda, when the call actually
                // runs.
                repository.getPaymentAmount(repository.session.getToken())
            }
        }
    }

}
