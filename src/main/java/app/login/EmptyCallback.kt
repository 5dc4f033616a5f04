/*
 * Callback that does nothing; LoginView uses it as changeEnvCallback's default.
 */
package app.login

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
