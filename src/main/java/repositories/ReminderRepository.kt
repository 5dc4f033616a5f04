/*
 * Runs a Retrofit call built from api and turns its response into a data holder through
 * toDataHolder.
 */
package repositories

import app.data.SettingsRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Deleting the account: reason, code, confirmation.
 */
class ReminderRepository(val api: SettingsRepository) {
    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
