/*
 * Converts a payment-amount call the caller has already built through toDataHolder, suspending
 * until the conversion returns.
 */
package app.usecase

import app.data.SettingsRepository
import app.network.toDataHolder
import com.lanrevan.taaalPro.data.network.model.res.BaseResponse
import com.lanrevan.taaalPro.data.network.model.res.PaymentRes
import retrofit2.Call

class PaymentUseCase(val api: SettingsRepository) {
    suspend fun getPaymentAmount(call: Call<BaseResponse<PaymentRes>>) = call.toDataHolder()
}
