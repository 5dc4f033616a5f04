package app.repository

import app.data.CoreRepository
import app.network.toDataHolder
import app.secure.UserSession
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * The provider's profile and leads. The token arguments are the session's access token, which
 * HeaderInterceptor already puts on every call.
 */
class UserRepository(val api: CoreRepository, val session: UserSession) {
    suspend fun getUser(token: String?) = api.getUser().toDataHolder()

    suspend fun getLeads(token: String?) = api.getLeads().toDataHolder()

    suspend fun <T> request(call: Call<BaseResponse<T>>) = call.toDataHolder()

    suspend fun <T> updateUser(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
