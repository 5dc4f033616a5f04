/*
 * Stacks a title bar, a tab bar and a fragment container into one page and routes taps to the four
 * lambdas the owner passes in. The two tabs call showBids or showHistory, the title bar's contact
 * icon calls contactUs, and a notification badge attached to the title bar calls notifications.
 * The owner places child fragments into contentContainer by its id and sets the badge count
 * through setUnreadCount.
 */
package ui.bids

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentContainerView
import app.tabs.TabLayout
import app.ui.NotificationBadge
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import views.disableClipping
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2

@SuppressLint("ViewConstructor")
class BidsPageView(
    context: Context,
    showBids : () -> Unit,
    showHistory: () -> Unit,
    contactUs: () -> Unit,
    notifications: () -> Unit
) : ItemMarginLayout(context) {

    private val badge : NotificationBadge

    val bidsTab : TabLayout.TabItem
    val historyTab : TabLayout.TabItem

    /**
     * Exposed so the owning fragment can target it in child fragment transactions.
     */
    val contentContainer : FragmentContainerView

    init {

        val titleBar = TitleBar(context)
        titleBar.setTitle(nz.str("Bids"))
        titleBar.setContactIcon { contactUs() }

        val tabBar = TabLayout(context)
        bidsTab = TabLayout.TabItem(nz.str("OnGoing"), true)
        historyTab = TabLayout.TabItem(nz.str("Bids History"), false)
        contentContainer = FragmentContainerView(context)

        // Fragment transactions find the container by this id, so contentContainer must keep a
        // stable, unique id.
        id = R.id.bids_fragment
        contentContainer.id = R.id.bids_fragment_content

        val titleParams = LinearParams.matchWidthWrapHeight()
        val spacing = getBaseSpacing()
        // The title bar gets the base spacing on all four sides.
        titleParams.setMargins(spacing, spacing, spacing, spacing)
        addView(titleBar, titleParams)
        val tabParams = LinearParams.matchWidthWrapHeight()
        a2.i(tabParams, getBaseSpacing(), 0, getBaseSpacing(), 0)
        addView(tabBar, tabParams)
        // The weighted params let the container fill the space left below the title and tab bars.
        addView(contentContainer, LinearParams.weightMatchParent())

        // Tabs are matched by name, not by identity. Two tabs with the same label would both run
        // the first branch, and a name matching neither tab does nothing.
        tabBar.tabItemSelected = {
            when {
                it.name == bidsTab.name  -> {
                    showBids()
                }
                it.name == historyTab.name -> {
                    showHistory()
                }
            }
        }
        tabBar.setItems(listOf(bidsTab, historyTab))

        val notificationBadge = NotificationBadge(titleBar.context)
        // Tapping the badge calls notifications. The badge field keeps this instance so
        // setUnreadCount can reach it later.
        titleBar.attachIcon(2, notificationBadge) { notifications() }
        notificationBadge.disableClipping()
        badge = notificationBadge
    }

    /**
     * The fragment calls this after each tab swap that changes the child.
     */
    fun setUnreadCount(count : Int) {
        badge.setNotificationCount(count)
    }
}
