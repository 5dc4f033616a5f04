/*
 * Forwards a no-argument callback to the adapter's onDismiss handler.
 */
package app.deleteaccount

class OnWarningAction(private val adapter: DeleteAccountPagerAdapter) : () -> Unit {

    override fun invoke() {
        adapter.deleteAccountActions.onDismiss()
    }
}
