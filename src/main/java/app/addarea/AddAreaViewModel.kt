package app.addarea

import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.payment.viewmodel.PaymentViewModel
import app.repository.CityRepository
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.Area
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import com.lanrevan.taaalPro.data.network.model.res.City

/**
 * Holds the city list and the results for the add-area screen.
 */
class AddAreaViewModel(
    val repository: CityRepository,
) :
    PaymentViewModel() {
    val citiesResult: OneShotLiveData<Result<DataHolder<CitiesRes>>> = OneShotLiveData()
    val areasResult: OneShotLiveData<Result<DataHolder<*>>> = OneShotLiveData()
    val selectedAreasResult: OneShotLiveData<List<Area>> = OneShotLiveData()

    /**
     * UpdateAreasCoroutine reads areas from here; cities whose areas are null add nothing.
     */
    val cities = ArrayList<City>()

}
