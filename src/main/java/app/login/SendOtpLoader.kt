package app.login

import dimens.Dimens
import app.support.DispatcherHolder
import app.util.AppUtils
import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.data.network.model.req.OtpBody

suspend fun SendOtpLoader.invoke() {
    // Both callbacks send the OTP request. The first includes the recaptcha token and action, and
    // the second sends the phone with both set to null.
    viewModel.recaptcha.executeLoginAction({ token, action ->
        // The token itself is kept out of the log
        Dimens.log("Recaptcha", "$action: [redacted]")
        AppUtils.launchCoroutine(d2_2.c(viewModel), DispatcherHolder.io) {
            viewModel.performRequestWith(viewModel.otpState, rem = false) {
                val body = OtpBody(phone, token, action)
                viewModel.repository.callApi(viewModel.repository.api.sendOtp(body))
            }
        }
    }, { value ->
        Dimens.log("Recaptcha", value.toString())
        // This path still requests an OTP, only without recaptcha data.
        AppUtils.launchCoroutine(d2_2.c(viewModel), DispatcherHolder.io) {
            viewModel.performRequestWith(viewModel.otpState, rem = false) {
                val body = OtpBody(phone, null, null)
                viewModel.repository.callApi(viewModel.repository.api.sendOtp(body))
            }
        }
    })
}

class SendOtpLoader(val viewModel: LoginViewModel, val phone: String)
