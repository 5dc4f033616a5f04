/*
 * Turns a prepared call of any BaseResponse payload into the result of toDataHolder, as a
 * suspending call.
 */
package app.usecase

import app.data.SyncRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

class OpportunitiesUseCase(val gateway: SyncRepository) {
    suspend fun <T> fetch(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
