/*
 * A do-nothing callback, the default for the title-bar download icon.
 */
package app.payment.success

object DefaultSnapshotAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
