/*
 * Loads one page of payment history when asked and posts the outcome to historyState, where the
 * screen observes it.
 */
package com.lanrevan.taaalPro.ui.screens.payment.paymentHistory

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CheckoutRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.PaymentListItemRes
import kotlinx.coroutines.launch

/** The provider's payments, a page at a time. */
class PaymentHistoryViewModel(private val repository: CheckoutRepository) : PaymentViewModel() {
    val historyState = OneShotLiveData<Result<DataHolder<ItemContainer<PaymentListItemRes>>>>()

    fun fetchHistory(query: ListReqQuery) {
        viewModelScope.launch {
            performRequestWith(historyState, true) {
                // skip and take come straight from the query, so the caller chooses the page. Each
                // call launches its own coroutine, which viewModelScope cancels when the view
                // model is cleared.
                repository.request(repository.api.getPaymentHistory(query.skip, query.take))
            }
        }
    }
}
