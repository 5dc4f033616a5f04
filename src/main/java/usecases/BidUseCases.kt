package usecases

import app.data.SyncRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * The provider's bids, their units and placing one.
 */
class BidUseCases(val api: SyncRepository) {
    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
