package addservice

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.ListRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.data.network.model.res.Service

class AddServiceViewModel(val repository: ListRepository) : PaymentViewModel(0) {

    val categoriesState = OneShotLiveData<Result<DataHolder<ListResponse<Category>>>>()
    val updateState = OneShotLiveData<Result<DataHolder<*>>>()

    val selectedServices = OneShotLiveData<List<Service>>()

    /**
     * Replaced wholesale on each successful fetch. Read when rebuilding the selection after an
     * update.
     */
    val categories = ArrayList<Category>()

}
