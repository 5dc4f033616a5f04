package app.servicefilter

import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.data.network.model.res.Category
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import app.livedata.OneShotLiveData
import app.support.DispatcherHolder
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import app.network.DataHolder
import coroutines.launchCoroutine
import app.repository.ListRepository

/**
 * Categories are requested as soon as the view model is built, so each new instance fetches them
 * again.
 */
class FilterServiceViewModel(private val repository: ListRepository) : PaymentViewModel() {
    /**
     * Holds the category request result, written by performRequestWith.
     */
    private val categoriesResult = OneShotLiveData<Result<DataHolder<ListResponse<Category>>>>()

    init {
        getCategories()
    }

    private fun getCategories() {
        launchCoroutine(d2_2.c(this), DispatcherHolder.apiCall) {
            performRequestWith(categoriesResult, background = true) {
                repository.execute(repository.api.getCategories())
            }
        }
    }
}
