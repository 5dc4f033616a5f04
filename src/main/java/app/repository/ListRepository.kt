/*
 * Callers build a CoreRepository call, such as areaType or updateList, and execute awaits it.
 */
package app.repository

import app.data.CoreRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Categories and the provider's services.
 */
class ListRepository(val api: CoreRepository) {
    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
