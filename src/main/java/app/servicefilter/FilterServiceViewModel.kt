/*
 * Loads the list of service categories as soon as the view model is created and publishes the
 * result to categoriesResult. The request goes through performRequestWith with the flag set to
 * true. loadCategories can be called again to repeat the request.
 */
package app.servicefilter

import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import app.livedata.OneShotLiveData
import kotlinx.coroutines.launch
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import app.network.DataHolder
import app.repository.ListRepository

class FilterServiceViewModel(private val repository: ListRepository) : PaymentViewModel() {
    val categoriesResult = OneShotLiveData<Result<DataHolder<ListResponse<Category>>>>()

    init {
        loadCategories()
    }

    /**
     * Each call starts a new coroutine in viewModelScope, so the request is cancelled when the
     * view model is cleared.
     */
    fun loadCategories() {
        viewModelScope.launch {
            performRequestWith(categoriesResult, true) {
                repository.execute(repository.api.getCategories())
            }
        }
    }
}
