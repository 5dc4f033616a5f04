/*
 * A single shared no-argument callback that does nothing, used as a default handler.
 */
package app.paymentfailed

object NoOpAction : () -> Unit {

    override fun invoke() {

    }
}
