/*
 * Callback that does nothing; the default for resendClicked.
 */
package app.deleteaccount3

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
