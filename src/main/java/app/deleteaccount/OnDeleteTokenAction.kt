/*
 * Passes a received delete token unchanged to the adapter's onReasonSelected handler.
 */
package app.deleteaccount

class OnDeleteTokenAction(private val adapter: DeleteAccountPagerAdapter) : (String) -> Unit {

    override fun invoke(deleteToken: String) {
        adapter.deleteAccountActions.onReasonSelected(deleteToken)
    }
}
