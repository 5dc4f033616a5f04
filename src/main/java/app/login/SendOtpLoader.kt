/*
 * Asks the recaptcha manager to run a login action and then sends an OTP for the phone, posting
 * the result to otpState. The class exposes this as a suspend function of a coroutine scope but
 * ignores that scope, and each callback launches its own request in viewModelScope.
 */
package app.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.DebugLog
import com.lanrevan.taaalPro.data.network.model.req.OtpBody

suspend fun SendOtpLoader.invoke() {
    viewModel.recaptcha.executeLoginAction({ token, action ->
        // The token itself is kept out of the log
        DebugLog.log("Recaptcha", "$action: [redacted]")
        viewModel.viewModelScope.launch {
            viewModel.performRequestWith(viewModel.otpState, notifyUnauthorized = false) {
                val body = OtpBody(phone, token, action)
                viewModel.repository.callApi(viewModel.repository.api.sendOtp(body))
            }
        }
    }, { value ->
        DebugLog.log("Recaptcha", value.toString())
        viewModel.viewModelScope.launch {
            viewModel.performRequestWith(viewModel.otpState, notifyUnauthorized = false) {
                // The second callback still sends the OTP, just without a token or action.
                val body = OtpBody(phone, null, null)
                viewModel.repository.callApi(viewModel.repository.api.sendOtp(body))
            }
        }
    })
}

class SendOtpLoader(val viewModel: LoginViewModel, val phone: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
