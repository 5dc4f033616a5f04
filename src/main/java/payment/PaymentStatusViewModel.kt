/*
 * Fetches a receipt by id through CheckoutRepository and exposes the outcome in receiptState for
 * observers.
 */
package payment

import app.livedata.OneShotLiveData
import app.secure.Result
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import kotlinx.coroutines.launch
import app.repository.CheckoutRepository

class PaymentStatusViewModel(
    val repository: CheckoutRepository
) : PaymentViewModel(0) {
    val receiptState = OneShotLiveData<Result<DataHolder<ReceiptRes>>>()

    fun fetchReceipt(receiptId: Int) {
        // The request runs in the view model's scope, and its result is delivered through
        // receiptState.
        viewModelScope.launch {
            // The repository call is handed as a block to the inherited performRequestWith, with
            // receiptState as its target and true as its flag.
            performRequestWith(receiptState, true) {
                repository.request(repository.api.fetchReceipt(receiptId))
            }
        }
    }
}
