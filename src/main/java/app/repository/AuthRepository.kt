package app.repository

import app.data.CoreRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Sign-in calls: countries, sending and verifying the code, changing the number.
 */
class AuthRepository(val api: CoreRepository) {
    suspend fun <T> callApi(call: Call<BaseResponse<T>>) = call.toDataHolder()

    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
