/*
 * Sends the OTP request for a phone number and publishes the outcome through the view model's
 * otpState. The outer invoke passes a RequestOtpCoroutine to performRequestWith with
 * notifyUnauthorized set, so the request runs only when performRequestWith calls it. The inner
 * object builds an OtpBody from the three stored values and returns the repository's DataHolder.
 */
package changenumber

import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.req.OtpBody
import com.lanrevan.taaalPro.data.network.model.res.OtpResponse

class SubmitOtpCoroutine(
    private val viewModel: ChangeNumberViewModel,
    private val phoneNumber: String,
    private val countryCode: String?,
    private val otpCode: String?,
) {
    suspend operator fun invoke() {
        viewModel.performRequestWith(
            liveData = viewModel.otpState,
            notifyUnauthorized = true,
            request = RequestOtpCoroutine(viewModel, phoneNumber, countryCode, otpCode)
        )
    }

    class RequestOtpCoroutine(
        private val viewModel: ChangeNumberViewModel,
        private val phoneNumber: String,
        private val countryCode: String?,
        private val otpCode: String?,
    ) : suspend () -> DataHolder<OtpResponse> {
        override suspend fun invoke(): DataHolder<OtpResponse> {
            val repository = viewModel.repository
            return repository.execute(repository.api.sendOtp(OtpBody(phoneNumber, countryCode, otpCode)))
        }
    }
}
