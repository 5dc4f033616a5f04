package changenumber

import app.logging.log
import com.google.android.gms.measurement.internal.d2_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The OTP request is sent whether or not the reCAPTCHA check succeeds;
// on failure it goes out without the reCAPTCHA values.
internal class SendOtpCoroutine(
    private val viewModel: ChangeNumberViewModel,
    private val phoneNumber: String,
) {
    class RecaptchaErrorCoroutine(
        private val viewModel: ChangeNumberViewModel,
        private val phoneNumber: String,
    ) : suspend (Throwable) -> Unit {
        override suspend fun invoke(error: Throwable) {
            log("Recaptcha", error.toString())
            d2_2.c(viewModel).launch(Dispatchers.IO) {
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
            d2_2.c(viewModel).launch(Dispatchers.IO) {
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
