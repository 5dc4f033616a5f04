/*
 * Callback that ignores its string; the default for onTokenReceived.
 */
package app.deleteaccount3

object IgnoreStringHandler : (String) -> Unit {
    override fun invoke(token: String) {

    }
}
