/*
 * Runs SyncRepository calls through toDataHolder. getCities takes a country id, and fetch runs any
 * other prepared call, such as updateList.
 */
package app.repository

import app.data.SyncRepository
import app.network.toDataHolder
import app.secure.ValueHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Cities with their areas, and the provider's areas.
 */
class CityRepository(val api: SyncRepository, val settings: ValueHolder) {
    suspend fun getCities(countryId: Int) = api.getCities(countryId).toDataHolder()

    suspend fun <T> fetch(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
