/*
 * Default do-nothing callback used until FilterView's selectAreaCallback is replaced.
 */
package app.offers.filter

object NoOpSelectAreaAction : () -> Unit {
    override fun invoke() = Unit
}
