/*
 * Wraps a no-argument action and simply calls it when invoked.
 */
package app.offers.filter

class DelegatingAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
