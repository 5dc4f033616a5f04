/*
 * A shared zero-argument callback whose invoke has no effect.
 */
package app.payment.success

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
