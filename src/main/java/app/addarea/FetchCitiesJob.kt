/*
 * Fetches cities for the country id in the repository settings. handleResult receives the
 * citiesResult holder and the pending Deferred, and the view model's city list is replaced on
 * success.
 */
package app.addarea

import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.res.CitiesRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchCitiesJob(private val viewModel: AddAreaViewModel) {
    suspend fun fetchCities(scope: CoroutineScope) {
        val result = scope.async {
            viewModel.repository.getCities(viewModel.repository.settings.countryId())
        }

        viewModel.handleResult(viewModel.citiesResult, result) { response: DataHolder<CitiesRes> ->
            if (response.successful) {
                // Clearing first makes a repeated fetch replace the list rather than append to it;
                // after a failed response the previous cities stay.
                viewModel.cities.clear()
                viewModel.cities.addAll(response.result!!.cities)
            }
        }
    }
}
