/*
 * Runs the reCAPTCHA step before an OTP is requested for a phone number. Invoking the outer object
 * hands a success callback and an error callback to the view model's runner. Each callback logs
 * under the "Recaptcha" tag, then launches a SubmitOtpCoroutine in viewModelScope on the IO
 * dispatcher, so the callback returns before the network request finishes.
 */
package changenumber

import logging.DebugLog.log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The OTP request is sent whether or not the reCAPTCHA check succeeds;
// on failure it goes out without the reCAPTCHA values.
internal class SendOtpCoroutine(
    private val viewModel: ChangeNumberViewModel,
    private val phoneNumber: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so running this as a suspend (CoroutineScope) -> Unit lambda
     * just delegates to the no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    class RecaptchaErrorCoroutine(
        private val viewModel: ChangeNumberViewModel,
        private val phoneNumber: String,
    ) : suspend (Throwable) -> Unit {
        override suspend fun invoke(error: Throwable) {
            log("Recaptcha", error.toString())
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SubmitOtpCoroutine(viewModel, phoneNumber, null, null)()
            }
        }
    }

    class RecaptchaSuccessCoroutine(
        private val viewModel: ChangeNumberViewModel,
        private val phoneNumber: String,
    ) : suspend (String, String) -> Unit {
        override suspend fun invoke(it: String, activityData: String) {
            log("Recaptcha", "$activityData: $it")
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // The two strings go into SubmitOtpCoroutine's third and fourth arguments, which
                // become the last two OtpBody fields.
                SubmitOtpCoroutine(viewModel, phoneNumber, it, activityData)()
            }
        }
    }

    suspend operator fun invoke() {
        viewModel.runner.executeLoginAction(
            RecaptchaSuccessCoroutine(viewModel, phoneNumber),
            RecaptchaErrorCoroutine(viewModel, phoneNumber)
        )
    }
}
