package repository

import app.data.SyncRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * A customer's request: its detail, passing on it.
 */
class BookRepository(val api: SyncRepository) {
    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
