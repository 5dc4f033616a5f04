/*
 * Callback that does nothing; LoginView uses it as termsCallback's default.
 */
package app.login

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
