/*
 * Forwards a terms-link click to whatever termsCallback the view holds at that moment.
 */
package app.login

class TermsClickAction(
    val view: LoginView
) : () -> Unit {
    override fun invoke() {
        view.termsCallback.invoke()
    }
}
