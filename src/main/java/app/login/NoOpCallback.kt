/*
 * Callback that does nothing; LoginView uses it as privacyCallback's default.
 */
package app.login

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
