/*
 * Sends the verification body to the verifyOtp endpoint and posts the outcome to verifyOtpState.
 * The coroutine scope passed to the class is ignored.
 */
package app.login

import com.lanrevan.taaalPro.data.network.model.req.VerifyOtpBody
import kotlinx.coroutines.CoroutineScope

suspend fun VerifyOtpLoader.invoke() {
    viewModel.performRequestWith(viewModel.verifyOtpState, notifyUnauthorized = false) {
        viewModel.repository.callApi(viewModel.repository.api.verifyOtp(verifyBody))
    }
}

class VerifyOtpLoader(val viewModel: LoginViewModel, val verifyBody: VerifyOtpBody) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
