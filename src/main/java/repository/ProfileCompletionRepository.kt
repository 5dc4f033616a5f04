package repository

import app.data.CoreRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Completes the profile at registration: name, introduction and photo.
 */
class ProfileCompletionRepository(val api: CoreRepository) {
    suspend fun <T> completeProfile(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
