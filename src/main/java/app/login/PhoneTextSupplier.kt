/*
 * Supplies the phone field's current text to LoginView's empty-field check.
 */
package app.login

class PhoneTextSupplier(
    val view: LoginView
) : () -> String {
    override fun invoke(): String = view.phoneField.getText()
}
