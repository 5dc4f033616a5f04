package app.repository

import app.data.SettingsRepository
import app.network.toDataHolder
import app.secure.UserSession
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import retrofit2.Call

/**
 * Paying for leads: the amount due, the invoice, its payment and the receipt. The token argument
 * is the session's access token, which HeaderInterceptor already puts on every call.
 */
class CheckoutRepository(val api: SettingsRepository, val session: UserSession) {
    suspend fun getPaymentAmount(token: String?) = api.getPaymentAmount().toDataHolder()

    suspend fun <T> request(call: Call<BaseResponse<T>>) = call.toDataHolder()
}
