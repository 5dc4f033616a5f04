/*
 * Reacts to the state of the send-OTP request on the login fragment. Empty shows the default
 * loading state, Success tracks an analytics event and navigates to the OTP screen, and Failure
 * restores the form and shows the error.
 */
package app.login

import android.os.Bundle
import app.secure.Result
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.login.LoginFragment
import androidx.navigation.fragment.findNavController
import app.network.DataHolder
import com.lanrevan.taaalPro.data.network.model.res.OtpResponse

/**
 * Handles login result.
 */
class LoginResultHandler(
    val fragment: LoginFragment
) : (Result<DataHolder<OtpResponse>>) -> Unit {
    override fun invoke(result: Result<DataHolder<OtpResponse>>) {
        when (result) {
            is Result.Empty -> {
                fragment.viewHolder.showLoadingDefault()
            }

            is Result.Success -> {
                fragment.viewHolder.contentView.showContent()
                fragment.settings.track(16, DataBuilderInitializer)
                val bundle = Bundle()
                fragment.findNavController().navigate(R.id.goToOtp, bundle, null)
            }

            is Result.Failure -> {
                fragment.viewHolder.contentView.showContent()
                // SendOtpAction disabled the button before dispatching, so it is enabled again
                // here to allow another try.
                fragment.viewHolder.sendButton.isEnabled = true
                // If meta or its message is null, toString() yields the text "null", and that is
                // what the field shows.
                fragment.viewHolder.setPhoneNumberError(
                    result.meta?.errorMessage.toString()
                )
            }
        }
    }
}
