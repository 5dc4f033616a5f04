/*
 * Backs the area picking screen: fetchCities and updateAreas each start a job on the IO dispatcher
 * in viewModelScope and pass this view model in. The jobs reach the repository through it and
 * publish into the one-shot results. UpdateAreasCoroutine reads the shared cities list to build
 * selectedAreasResult.
 */
package app.addarea

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CityRepository
import app.secure.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lanrevan.taaalPro.data.network.model.res.Area
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import com.lanrevan.taaalPro.data.network.model.res.City

class AddAreaViewModel(
    val repository: CityRepository,
) :
    PaymentViewModel() {
    val citiesResult: OneShotLiveData<Result<DataHolder<CitiesRes>>> = OneShotLiveData()
    val areasResult: OneShotLiveData<Result<DataHolder<Any>>> = OneShotLiveData()
    val selectedAreasResult: OneShotLiveData<List<Area>> = OneShotLiveData()

    /**
     * UpdateAreasCoroutine reads this after a successful update. If the list is empty by then,
     * selectedAreasResult is set to an empty list.
     */
    val cities = ArrayList<City>()

    fun fetchCities() {
        viewModelScope.launch(Dispatchers.IO) { FetchCitiesJob(this@AddAreaViewModel).fetchCities(this) }
    }

    /** Sends the areas [toAdd] and [toDelete] since the screen opened. */
    fun updateAreas(toAdd: List<Int>, toDelete: List<Int>) {
        // toAdd becomes the job's ids and toDelete its selectedAreaIds, so swapping the arguments
        // changes which areas are kept afterwards.
        viewModelScope.launch(Dispatchers.IO) { UpdateAreasCoroutine(this@AddAreaViewModel, toAdd, toDelete).run(this) }
    }

}
