/*
 * Wraps a no-argument action for use as a row click handler.
 */
package paymenthistory

internal class RowClickAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
