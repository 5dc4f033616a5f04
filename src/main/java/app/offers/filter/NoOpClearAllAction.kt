/*
 * Default do-nothing callback used until FilterView's clearAllCallback is replaced.
 */
package app.offers.filter

object NoOpClearAllAction : () -> Unit {
    override fun invoke() = Unit
}
