/*
 * A do-nothing callback, the default for the go-home and back clicks.
 */
package app.payment.success

object DefaultGoHomeAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
