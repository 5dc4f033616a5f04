/*
 * Loads an invoice, and when that load succeeds keeps its invoiceId and goes on to load the
 * payment methods. A payment link is then requested for a method the caller picks, together with
 * the kept id. Each request posts into its own one-shot LiveData through helpers inherited from
 * PaymentViewModel, so getPaymentLink depends on a successful getInvoice having run first.
 */
package app.checkout2

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CheckoutRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.InvoiceRes
import com.lanrevan.taaalPro.data.network.model.res.MethodsRes
import com.lanrevan.taaalPro.data.network.model.res.PaymentLinkRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CheckoutDetailViewModel(
    private val repository: CheckoutRepository,
) : PaymentViewModel() {
    val invoiceLiveData = OneShotLiveData<Result<DataHolder<InvoiceRes>>>()
    val methodsLiveData = OneShotLiveData<Result<DataHolder<MethodsRes>>>()
    val paymentLinkLiveData = OneShotLiveData<Result<DataHolder<PaymentLinkRes>>>()

    /**
     * Stays null until an invoice loads successfully; while it is null, getPaymentLink sends
     * nothing and posts nothing.
     */
    var invoiceId: Int? = null

    fun getInvoice() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = async {
                repository.request(repository.api.getInvoice())
            }
            runRequest(invoiceLiveData, result) {
                if (it.successful) {
                    // The !! throws if a successful result carries no payload.
                    invoiceId = it.result!!.invoiceId
                    getMethods()
                }
            }
        }
    }

    fun getMethods() {
        viewModelScope.launch(Dispatchers.Main) {
            performRequest(methodsLiveData, true) {
                repository.request(repository.api.getMethods())
            }
        }
    }

    fun getPaymentLink(methodId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            invoiceId?.let {
                performRequest(paymentLinkLiveData, true) {
                    repository.request(repository.api.getPaymentLink(methodId, it))
                }
            }
        }
    }
}
