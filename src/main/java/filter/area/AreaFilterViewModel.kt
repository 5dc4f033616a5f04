package filter.area

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import app.support.DispatcherHolder
import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import coroutines.launchCoroutine
import app.repository.CityRepository

/**
 * Starts the cities request as soon as it is constructed. The outcome is posted to citiesState.
 */
internal class AreaFilterViewModel(private val repository: CityRepository) : PaymentViewModel(0) {

    val citiesState = OneShotLiveData<Result<DataHolder<CitiesRes>>>()

    init {
        // Each new instance runs its own request, on the default dispatcher.
        d2_2.c(this).launchCoroutine(DispatcherHolder.default) {
            performRequestWith(citiesState, true) {
                repository.fetch(repository.api.cities())
            }
        }
    }
}
