package home

import android.content.Intent
import app.util.AppUtils
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.contactUs.ContactUsFragment
import com.lanrevan.taaalPro.ui.screens.notification.NotificationFragment
import com.lanrevan.taaalPro.ui.screens.requestDetail.RequestDetailFragment
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** Home: the provider's opportunities, search, the header's badge, notifications and contact. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun opportunitiesWithTheBannerAndTheUnreadCount() {
        // home() returns only once the seeded card "Home cleaning" is shown, so the texts below
        // come from a loaded list.
        val home = home(startSignedIn())
        val texts = AppDriver.texts(home.requireView())
        // The list's toString is the failure message, so a miss shows every text on screen; "2" is
        // the unread count in the header.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sample Provider", "2", nz.str("Pending Payment"), "Home cleaning", "Salmiya")))
        // A card's date is the day its request is needed (the seed's first, 46 hours on), not the day it was made.
        val neededDay = SimpleDateFormat("dd MMMM", AppUtils.getCurrentLocale()).apply { timeZone = AppUtils.getDefaultTimeZone() }
            .format(Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(46)))
        // The date is formatted with the app's own locale and time zone, so the string matches the
        // card text exactly rather than as a substring.
        assertTrue(texts.toString(), neededDay in texts)
    }

    @Test
    fun searchNarrowsTheListAndAnEmptyResultSaysSo() {
        val home = home(startSignedIn())
        home.homeView.headerLayout.searchBar.setSearchText("AC")
        // Search runs asynchronously, so both halves must hold at once: the match shown and the
        // non-match gone, not just a list that has not refreshed yet.
        AppDriver.waitFor("only AC repair") {
            AppDriver.find(home.requireView(), "AC repair") != null && AppDriver.find(home.requireView(), "Home cleaning") == null
        }
        home.homeView.headerLayout.searchBar.setSearchText("nothing like this")
        AppDriver.waitFor("the empty result") {
            // The empty message goes through nz.str, so it is looked up in the current language,
            // as the app shows it.
            AppDriver.find(home.requireView(), nz.str("No offer found. Please try something else.")) != null
        }
    }

    @Test
    fun aCardOpensItsRequest() {
        val activity = startSignedIn()
        AppDriver.tap(home(activity), "Home cleaning")
        // The detail screen counts as open only when its localized title is on it, not when the
        // fragment is merely added.
        val detail = waitForShown<RequestDetailFragment>(activity, nz.str("Request Details"))
        assertTrue(AppDriver.texts(detail.requireView()).contains("How many rooms?"))
    }

    @Test
    fun notificationsByDayAndATapOpensTheRequest() {
        val activity = startSignedIn()
        // The bell has no text for AppDriver.tap to find, so its view is clicked directly.
        home(activity).homeView.toolbar.notificationView.performClick()
        val list = waitForShown<NotificationFragment>(activity, "Welcome to Taaal Pro")
        val texts = AppDriver.texts(list.requireView())
        // A day header before the first notification and another before the one two days older.
        val first = texts.indexOf("New request for Home cleaning in Salmiya")
        val old = texts.indexOf("Welcome to Taaal Pro")
        // The texts run title, day header, first notification; with first = 2, subList(0, 1) must
        // be exactly the title, so the header sits right before the first row.
        assertEquals(listOf(nz.str("Notifications")), texts.subList(0, first - 1))
        // Two before the old notification is the last row of the newer day, with the old day's
        // header between them.
        assertEquals("You have leads to pay for", texts[old - 2])
        AppDriver.tap(list, "New request for Home cleaning in Salmiya")
        waitForShown<RequestDetailFragment>(activity, "How many rooms?")
    }

    @Test
    fun contactUsListsItsWaysAndATapOpensOne() {
        val activity = startSignedIn()
        val home = home(activity)
        // The screen reads the contactus2 resource once it is on the device.
        AppDriver.waitFor("the contact resource", 40_000) {
            runCatching { NZResourceProvider.getInstance().getResourceIfReady("contactus2", Resource.Type.Other)?.isAssetReady }.getOrNull() == true
        }
        home.homeView.toolbar.headphoneView.performClick()
        val contact = waitForShown<ContactUsFragment>(activity, "WhatsApp")
        assertTrue(AppDriver.texts(contact.requireView()).contains("Call Us"))
        AppDriver.tap(contact, "WhatsApp")
        // A tap on WhatsApp starts an outside activity; Robolectric records it, and
        // nextStartedActivity reads that intent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://wa.me/96500000000", opened.dataString)
    }

    @Test
    fun aFailedLoadOffersRetry() {
        val activity = startSignedIn()
        val home = home(activity)
        // With the listing call failing, the next search reload fails and the screen offers Retry.
        StandIns.backend().outage("GET opportunities", true)
        home.homeView.headerLayout.searchBar.setSearchText("AC")
        AppDriver.waitFor("Retry") { AppDriver.find(home.requireView(), nz.str("Retry")) != null }
        // The failed load must not show the search results.
        assertFalse(AppDriver.texts(home.requireView()).contains("AC repair"))
        StandIns.backend().outage("GET opportunities", false)
        // The outage is cleared first, so this Retry reloads successfully.
        AppDriver.tap(home, nz.str("Retry"))
        AppDriver.waitFor("the list again") { AppDriver.find(home.requireView(), "AC repair") != null }
    }
}
