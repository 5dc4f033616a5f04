/*
 * Holds the add-services state: the loaded categories, the update result, and the services left
 * selected after a successful update. Each method launches a request object on the IO dispatcher
 * in viewModelScope, and that object feeds runRequest and these fields.
 */
package addservice

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.ListRepository
import app.secure.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.data.network.model.res.Service

class AddServiceViewModel(val repository: ListRepository) : PaymentViewModel(0) {

    val categoriesState = OneShotLiveData<Result<DataHolder<ListResponse<Category>>>>()
    val updateState = OneShotLiveData<Result<DataHolder<Any>>>()

    val selectedServices = OneShotLiveData<List<Service>>()

    /**
     * Replaced by the category callback and read when computing selectedServices, so the selection
     * is derived from the most recently loaded list.
     */
    val categories = ArrayList<Category>()

    fun getCategories() {
        viewModelScope.launch(Dispatchers.IO) { GetCategoriesCoroutine(this@AddServiceViewModel)(this) }
    }

    /** Sends the services [added] and [removed] since the screen opened. */
    fun updateServices(added: List<Int>, removed: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) { UpdateServicesCoroutine(this@AddServiceViewModel, added, removed)(this) }
    }

}
