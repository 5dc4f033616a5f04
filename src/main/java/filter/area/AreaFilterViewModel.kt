/*
 * Loads the city list for the area filter as soon as the view model is created and publishes the
 * outcome through citiesState.
 */
package filter.area

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import app.repository.CityRepository

internal class AreaFilterViewModel(private val repository: CityRepository) : PaymentViewModel(0) {

    val citiesState = OneShotLiveData<Result<DataHolder<CitiesRes>>>()

    init {
        getCities()
    }

    /**
     * Can be called again to retry. Each call launches a separate coroutine, so overlapping calls
     * can each post to citiesState.
     */
    fun getCities() {
        // Each new instance runs its own request, in the view model's scope.
        viewModelScope.launch {
            performRequestWith(citiesState, true) {
                repository.fetch(repository.api.cities())
            }
        }
    }
}
