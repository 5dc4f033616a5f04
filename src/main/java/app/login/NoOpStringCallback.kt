/*
 * String callback that ignores its argument; it is the default for LoginView's nextCallback.
 */
package app.login

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(phone: String) {
    }
}
