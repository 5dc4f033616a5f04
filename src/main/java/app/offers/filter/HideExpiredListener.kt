/*
 * Passes the toggle's Boolean to the owner's current hideExpiredCallback.
 */
package app.offers.filter

class HideExpiredListener(val owner: FilterView) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        owner.hideExpiredCallback.invoke(value)
    }
}
