/*
 * Suspends while toDataHolder converts a prepared call whose envelope holds a User, and returns
 * the converted result.
 */
package app.usecase

import app.data.CoreRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.User
import retrofit2.Call

class UserUseCase(val api: CoreRepository) {
    suspend fun getUser(call: Call<BaseResponse<User>>) = call.toDataHolder()
}
