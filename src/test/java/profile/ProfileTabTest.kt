/*
 * Robolectric tests that open the profile tab through ProfileSteps and read the texts under its
 * view. Each test waits for the Leads text before asserting. The Retry test sets the backend's
 * outage flag for GET profile/leads before the tab opens, and clears it before clicking Retry.
 */
package profile

import com.lanrevan.LanrevanUtils.nz
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIns

/** The profile tab of the main screen: user, leads, pending amount, verification header, Retry. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    fun stop() = AppDriver.finish()

    @Test
    fun showsTheProvider() {
        val profile = ProfileSteps.openProfileTab().second
        // Asserting before this text appears could read the tab before its content is there.
        AppDriver.waitFor("the leads") { AppDriver.find(profile.requireView(), nz.str("Leads")) != null }
        val texts = AppDriver.texts(profile.requireView())
        assertTrue(texts.contains("Sample Provider"))
        // A verified provider gets the checkout panel and the payment history link.
        assertTrue(texts.contains(nz.str("Checkout")))
        assertTrue(texts.contains(nz.str("Payment History")))
    }

    @Test
    fun failedLeadsStepOffersRetry() {
        val profile = ProfileSteps.openProfileTab(before = { StandIns.backend().outage("GET profile/leads", true) }).second
        val retry = nz.str("Retry")
        AppDriver.waitFor("Retry") { AppDriver.find(profile.requireView(), retry) != null }
        // The flag is cleared before the click, so the retried request meets the backend with it
        // off.
        StandIns.backend().outage("GET profile/leads", false)
        AppDriver.find(profile.requireView(), retry)!!.performClick()
        AppDriver.waitFor("the leads") { AppDriver.find(profile.requireView(), nz.str("Leads")) != null }
        assertTrue(AppDriver.texts(profile.requireView()).contains("Sample Provider"))
    }
}
