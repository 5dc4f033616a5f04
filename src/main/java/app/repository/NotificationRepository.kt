/*
 * Runs any prepared SyncRepository call, such as getNotifications or setAsSeen, and wraps the
 * answer in a DataHolder.
 */
package app.repository

import app.data.SyncRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

class NotificationRepository(val api: SyncRepository) {
    suspend fun <T> execute(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
