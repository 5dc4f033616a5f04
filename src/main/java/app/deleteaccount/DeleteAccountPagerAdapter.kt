package app.deleteaccount

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import deleteaccount.DeleteCallbacks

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
     * Page order for the pager. The item count comes from this list, so adding or removing a step
     * here changes the number of pages.
     */
    val steps = listOf(WarningStep.WARNING, WarningStep.DESCRIPTION, WarningStep.CONFIRM)
    override fun getItemCount(): Int {
        return steps.size
    }
}
