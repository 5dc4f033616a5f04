/*
 * Forwards a no-argument callback to the adapter's onPageOne handler.
 */
package app.deleteaccount

class OnDescriptionAction(private val adapter: DeleteAccountPagerAdapter) :
    () -> Unit {

    override fun invoke() {
        adapter.deleteAccountActions.onPageOne()
    }
}
