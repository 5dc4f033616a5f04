/*
 * Forwards a category-row tap to the owner's current selectCategoryCallback.
 */
package app.offers.filter

class SelectCategoryAction(val owner: FilterView) : () -> Unit {
    override fun invoke() {
        owner.selectCategoryCallback.invoke()
    }
}
