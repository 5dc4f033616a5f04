/*
 * Forwards a privacy-link click to whatever privacyCallback the view holds at that moment.
 */
package app.login

class PrivacyClickAction(
    val view: LoginView
) : () -> Unit {
    override fun invoke() {
        view.privacyCallback.invoke()
    }
}
