/*
 * Runs when the send button is tapped. It validates the country code and number with
 * PhoneNumberValidator, then passes the combined number to nextCallback.
 */
package app.login

import app.ui.StatefulStyleView
import app.validation.Validator
import app.validation.ValidatorItem
import com.lanrevan.LanrevanUtils.nz
import java.util.regex.Pattern
import validation.PhoneNumberValidator

/**
 * Validates phone input and dispatches the send OTP callback.
 */
class SendOtpAction(
    val sendButton: StatefulStyleView,
    val view: LoginView
) : () -> Unit {
    override fun invoke() {
        // Disabled first against repeated taps. After a successful check it stays disabled unless
        // LoginResultHandler enables it again on failure.
        sendButton.isEnabled = false
        val validator = Validator(Validator.ValidatorConfig().apply {
            items = mutableListOf(
                ValidatorItem(
                    view.phoneField,
                    PhoneNumberValidator(),
                    nz.str("Phone number is not valid"),
                    PhoneNumberSupplier(view)
                )
            )
        })
        if (validator.validateAll()) {
            // Every character other than '+' and digits is stripped; for example, code "+971" and
            // text "50 123-4567" give "+971501234567".
            view.nextCallback(
                Pattern.compile("[^+\\d]")
                    .matcher("${view.phoneField.getCountryCode()}${view.phoneField.getText()}")
                    .replaceAll("")
            )
        } else {
            view.sendButton.isEnabled = true
        }
    }
}
