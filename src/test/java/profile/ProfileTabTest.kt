package profile

import android.view.MotionEvent
import android.view.View
import app.profile.ProfileFragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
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

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun showsTheProvider() {
        val profile = openProfileTab()
        AppDriver.waitFor("the provider") { AppDriver.find(profile.requireView(), "Sample Provider") != null }
        val texts = AppDriver.texts(profile.requireView())
        assertTrue(texts.contains("+96550000001"))
        // A verified provider gets the checkout panel and the payment history link.
        assertTrue(texts.contains(nz.str("Payment History")))
        assertTrue(texts.contains(nz.str("Leads")))
    }

    @Test
    fun failedLeadsStepOffersRetry() {
        val profile = openProfileTab(before = { StandIns.backend().outage("GET profile/leads", true) })
        val retry = nz.str("Retry")
        AppDriver.waitFor("Retry") { AppDriver.find(profile.requireView(), retry) != null }
        StandIns.backend().outage("GET profile/leads", false)
        AppDriver.find(profile.requireView(), retry)!!.performClick()
        AppDriver.waitFor("the leads") { AppDriver.find(profile.requireView(), nz.str("Leads")) != null }
        assertTrue(AppDriver.texts(profile.requireView()).contains("Sample Provider"))
    }

    private fun openProfileTab(before: () -> Unit = {}): ProfileFragment {
        AppDriver.signedIn()
        before()
        val activity: MainActivity = AppDriver.launch().get()
        val main = AppDriver.waitForScreen<MainFragment>(activity)
        AppDriver.settle(300)
        tap(AppDriver.find(main.requireView().findViewById<View>(R.id.bottom_menu)!!, nz.str("Profile"))!!.parent as View)
        AppDriver.waitFor("the profile tab") {
            (main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as? ProfileFragment)?.view != null
        }
        return main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as ProfileFragment
    }

    /** The bottom menu takes a press (ACTION_DOWN), not a click. */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    }
}
