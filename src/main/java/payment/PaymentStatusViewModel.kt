package payment

import app.livedata.LiveState
import app.network.ApiResponse
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.support.DispatcherHolder
import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.data.network.model.res.ReceiptRes
import coroutines.launchCoroutine
import app.repository.CheckoutRepository

class PaymentStatusViewModel(
    val repository: CheckoutRepository
) : PaymentViewModel(0) {
    /**
     * Holds the outcome of the receipt request. Observers read it and fetchReceipt writes it.
     */
    val receiptState = LiveState<DataHolder<ApiResponse<ReceiptRes>>>()

    fun fetchReceipt(receiptId: Int) {
        // The request runs on the background dispatcher, and its result is delivered through
        // receiptState.
        launchCoroutine(d2_2.c(this), DispatcherHolder.background) {
            performRequestWith(receiptState, true) {
                repository.request(repository.api.fetchReceipt(receiptId))
            }
        }
    }
}
