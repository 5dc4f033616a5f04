/*
 * Forwards a no-argument callback to the adapter's onPageTwo handler.
 */
package app.deleteaccount

class OnConfirmAction(private val adapter: DeleteAccountPagerAdapter) :
    () -> Unit {

    override fun invoke() {
        adapter.deleteAccountActions.onPageTwo()
    }
}
