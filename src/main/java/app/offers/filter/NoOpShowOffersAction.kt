/*
 * Default do-nothing callback used until FilterView's showOffersCallback is replaced.
 */
package app.offers.filter

object NoOpShowOffersAction : () -> Unit {
    override fun invoke() = Unit
}
