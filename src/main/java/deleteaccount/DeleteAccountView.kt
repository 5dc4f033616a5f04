/*
 * Builds a delete-account screen: a title bar over a ViewPager2 whose pages come from
 * DeleteAccountPagerAdapter. Swiping is disabled, so pages change only when the onPageOne and
 * onPageTwo callbacks call setCurrentItem. One DeleteCallbacks instance is shared with the
 * adapter, and callbacksConfigurer is reapplied to it on each configureDeleteCallbacks call.
 */
package deleteaccount

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.screens.deleteAccount.DeleteAccountViewConfigurator

import app.deleteaccount.DeleteAccountPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.TitleBar

class DeleteAccountView(
    context: Context,
    manager: FragmentManager,
    lifecycle: Lifecycle,
    phoneNumber: String,
    val callbacksConfigurer: DeleteAccountViewConfigurator,
) : ItemMarginLayout(context) {

    val pager = ViewPager2(context)
    var onBackClicked: () -> Unit = {}

    private val deleteCallbacks = DeleteCallbacks()

    init {
        val titleBar = TitleBar(context)
        val adapter = DeleteAccountPagerAdapter(
            manager, lifecycle, phoneNumber, configureDeleteCallbacks()
        )

        addView(
            titleBar, LinearParams.header()
        )

        addView(
            pager, LinearParams.content()
        )

        titleBar.setTitle(nz.str("Delete Account"))

        titleBar.setBackButton {
            onBackClicked()
        }

        pager.setAdapter(adapter)
        pager.setUserInputEnabled(false)

        val spacing = getBaseSpacing()
        setPadding(spacing, spacing, spacing, spacing)
        // Each call reruns the configurer, then overwrites its onPageOne and onPageTwo values;
        // indices are zero-based, so 1 and 2 are the second and third pages.
        configureDeleteCallbacks().onPageOne = { pager.setCurrentItem(1) }
        configureDeleteCallbacks().onPageTwo = { pager.setCurrentItem(2) }
    }

    // Lets the configurer update the callbacks on every access.
    private fun configureDeleteCallbacks(): DeleteCallbacks {
        callbacksConfigurer(deleteCallbacks)
        return deleteCallbacks
    }
}
