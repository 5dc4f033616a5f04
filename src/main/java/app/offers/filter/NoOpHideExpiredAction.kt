/*
 * Default do-nothing callback that ignores the Boolean until hideExpiredCallback is replaced.
 */
package app.offers.filter

object NoOpHideExpiredAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
