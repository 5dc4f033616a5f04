package app.login

/**
 * Supplies the currently selected country code and number.
 */
class PhoneNumberSupplier(
    val view: LoginView
) : () -> Pair<String, String> {
    /**
     * First is the country code text, second the typed number, kept separate.
     */
    override fun invoke(): Pair<String, String> =
        view.phoneField.getCountryCode().toString() to view.phoneField.getText()
}
