/*
 * Enables the send button only for valid input with a country selected.
 */
package app.login

class ButtonEnabledHandler(
    val view: LoginView
) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        view.sendButton.isEnabled = valid && view.countrySelected
    }
}
