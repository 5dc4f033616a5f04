/*
 * Wraps a no-argument action and calls it unchanged when invoked.
 */
package app.offers.filter

class ForwardingAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
