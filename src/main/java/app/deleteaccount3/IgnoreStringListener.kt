/*
 * Callback that ignores its string; the default for otpEntered.
 */
package app.deleteaccount3

object IgnoreStringListener : (String) -> Unit {
    override fun invoke(value: String) {

    }

}
