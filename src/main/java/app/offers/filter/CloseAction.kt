/*
 * Forwards a close tap to the owner's closeCallback, read when invoked.
 */
package app.offers.filter

class CloseAction(val owner: FilterView) : () -> Unit {
    override fun invoke() {
        owner.closeCallback.invoke()
    }
}
