/*
 * Default do-nothing callback used until FilterView's closeCallback is replaced.
 */
package app.offers.filter

object NoOpCloseAction : () -> Unit {
    override fun invoke() = Unit
}
