/*
 * Drives the Bids tab of a signed-in app. list finds the fragment nested two levels deep, in the
 * main content and then the bids content, and shown waits until it displays a given text. One test
 * places a bid of 15 on request 1, then checks that it is listed as ongoing with its timer, that
 * the history shows the expired bid, and that the header opens Contact Us. trackExpiredBid opens
 * the expired row from the history and runs a hook just before the tap, so a test can make the
 * backend fail first.
 */
package home

import android.view.View
import androidx.fragment.app.Fragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.contactUs.ContactUsFragment
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import com.lanrevan.taaalPro.ui.screens.trackRequest.TrackRequestFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileSteps
import stubs.StandIns
import ui.bids2.BidListFragment
import app.ui.bids.BidsFragment as BidHistoryFragment

/** The Bids tab: ongoing bids with their timers, the history with the expired ones, contact, and a bid tracked. */
@RunWith(RobolectricTestRunner::class)
class BidsTest {

    @After
    fun stop() = AppDriver.finish()

    /**
     * Returns null while either the main content or the bids container is not attached yet.
     */
    private fun list(main: MainFragment): Fragment? = main.childFragmentManager.findFragmentById(R.id.main_fragment_content)
        ?.childFragmentManager?.findFragmentById(R.id.bids_fragment_content)

    /** The Bids tab's list once it shows [text]. */
    private fun shown(main: MainFragment, text: String): Fragment {
        // The fragment is looked up again on each poll because switching between ongoing and
        // history can replace it.
        AppDriver.waitFor("the bids list showing $text") { list(main)?.view?.let { AppDriver.find(it, text) } != null }
        return list(main)!!
    }

    private fun openBidsTab(activity: MainActivity): MainFragment {
        val main = AppDriver.waitForScreen<MainFragment>(activity)
        AppDriver.settle(300)
        // The tap goes to the parent view of the localized Bids label inside the bottom menu.
        ProfileSteps.tap(AppDriver.find(main.requireView().findViewById<View>(R.id.bottom_menu)!!, nz.str("Bids"))!!.parent as View)
        return main
    }

    /** The history's expired bid (request 3, Yousef's) opened from its row. */
    private fun trackExpiredBid(beforeOpening: () -> Unit = {}): TrackRequestFragment {
        val activity = startSignedIn()
        val main = openBidsTab(activity)
        // The ongoing list is empty for this user, so its empty-state text appears before the
        // switch to history.
        shown(main, nz.str("There is no request yet."))
        AppDriver.tap(main.childFragmentManager.findFragmentById(R.id.main_fragment_content)!!, nz.str("Bids History"))
        val history = shown(main, nz.str("Expired"))
        // The hook runs before the row is tapped, so an outage set there affects loading the
        // tracked request.
        beforeOpening()
        AppDriver.tap(history, "Home cleaning")
        // The screen type is inferred from the return type, TrackRequestFragment.
        return AppDriver.waitForScreen(activity)
    }

    @Test
    fun aPlacedBidIsOngoingAndAnExpiredOneInHistory() {
        val activity = startSignedIn()
        val sheet = enterBid(openRequest(1, activity), "15")
        AppDriver.tap(sheet, nz.str("Send Request"))
        AppDriver.waitFor("the sheet closed") { !sheet.isAdded }
        // Navigating up leaves the request screen so the main fragment is shown again.
        host(activity).navController.navigateUp()
        val main = openBidsTab(activity)
        val ongoing = shown(main, "Home cleaning")
        val texts = AppDriver.texts(ongoing.requireView())
        // The texts are the assertion message, so a failure shows what was on screen.
        assertTrue(texts.toString(), ongoing is BidListFragment && texts.containsAll(listOf(nz.str("Expires In"), nz.str("Your Bid"), "Per visit")))
        assertFalse(texts.contains(nz.str("Expired")))
        AppDriver.tap(main.childFragmentManager.findFragmentById(R.id.main_fragment_content)!!, nz.str("Bids History"))
        val history = shown(main, nz.str("Expired"))
        assertTrue(history is BidHistoryFragment && AppDriver.texts(history.requireView()).containsAll(listOf("Home cleaning", "Per visit")))
        // The header's contact icon.
        ProfileSteps.startIcon(main.requireView()).performClick()
        AppDriver.waitForScreen<ContactUsFragment>(activity)
    }

    @Test
    fun aTrackedRequestShowsTheBookAndItsClient() {
        val track = trackExpiredBid()
        AppDriver.waitFor("the client") { AppDriver.find(track.requireView(), "Yousef Customer") != null }
        val texts = AppDriver.texts(track.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf(nz.str("Track Request"), "Home cleaning", nz.str("Your Bid"), "Per visit")))
    }

    @Test
    fun aFailedTrackOffersRetry() {
        // An outage on the client lookup route makes the track screen fail after it opens.
        val track = trackExpiredBid { StandIns.backend().outage("GET clients/101", true) }
        AppDriver.waitFor("Retry") { AppDriver.find(track.requireView(), nz.str("Retry")) != null }
        // The outage is lifted before Retry is tapped, so the retried lookup succeeds and the
        // client appears.
        StandIns.backend().outage("GET clients/101", false)
        AppDriver.tap(track, nz.str("Retry"))
        AppDriver.waitFor("the client") { AppDriver.find(track.requireView(), "Yousef Customer") != null }
    }
}
