/*
 * Default do-nothing callback used until FilterView's selectCategoryCallback is replaced.
 */
package app.offers.filter

object NoOpSelectCategoryAction : () -> Unit {
    override fun invoke() = Unit
}
