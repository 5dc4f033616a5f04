/*
 * A do-nothing callback, the default for the detail-button click.
 */
package app.payment.success

object DefaultDetailAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
