/*
 * Serves a three-page ViewPager2 flow, creating one fragment per WarningStep in list order. Each
 * fragment receives small callback objects that hold this adapter and forward to
 * deleteAccountActions. The warning screen's profileAction calls onDismiss and its nextAction
 * calls onPageOne. The description page's onBack calls onPageTwo, and the OTP page passes its
 * token to onReasonSelected.
 */
package app.deleteaccount

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.deleteaccount3.DeleteAccountOtpFragment
import deleteaccount.DeleteCallbacks
import ui.deleteAccount.DeleteAccountFragment
import ui.deleteaccount.DeleteAccountScreen

class DeleteAccountPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val phoneNumber: String,
    val deleteAccountActions: DeleteCallbacks
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    enum class WarningStep(value: Int) {
        WARNING(0),
        DESCRIPTION(1),
        CONFIRM(2)
    }

    /**
     * The order of this list sets each page's position, and getItemCount reads its size, so adding
     * a step here adds a page.
     */
    val steps = listOf(WarningStep.WARNING, WarningStep.DESCRIPTION, WarningStep.CONFIRM)
    override fun getItemCount(): Int {
        return steps.size
    }

    /**
     * The warning leaves or goes on to the reason; the reason, once sent, goes on to the code; the
     * code, once verified, hands its token on.
     */
    override fun createFragment(position: Int): Fragment = when (steps[position]) {
        WarningStep.WARNING -> DeleteAccountScreen().apply {
            profileAction = OnWarningAction(this@DeleteAccountPagerAdapter)
            nextAction = OnDescriptionAction(this@DeleteAccountPagerAdapter)
        }
        WarningStep.DESCRIPTION -> DeleteAccountFragment().apply {
            onBack = OnConfirmAction(this@DeleteAccountPagerAdapter)
        }
        WarningStep.CONFIRM -> DeleteAccountOtpFragment().apply {
            // The OTP page receives the number in its arguments under the key phoneNumber.
            arguments = bundleOf("phoneNumber" to phoneNumber)
            onTokenReceived = OnDeleteTokenAction(this@DeleteAccountPagerAdapter)
        }
    }
}
