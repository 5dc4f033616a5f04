package account

import com.lanrevan.taaalPro.ui.screens.logOut.LogOutBottomSheet
import app.analytics3.AnalyticsTracker
import com.lanrevan.LanrevanUtils.nz
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertNotEquals
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** Log out from Preferences. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun logOutEndsTheSessionAndRestartsAtLogin() {
        val (activity, screen) = openPreferences()
        val analytics = GlobalContext.get().get<AnalyticsTracker>().mixpanel!!
        // The id is read before logging out so the test can check afterwards that the analytics
        // identity changed.
        val user = analytics.distinctId
        click(screen.requireView(), "Log out")
        click(sheet<LogOutBottomSheet>(activity), "Yes, Log Out")
        AppDriver.waitFor("the session cleared") { prefs().getString("token") == null }
        assertNotEquals(user, analytics.distinctId)
        assertNull(prefs().getString("refresh-token"))
        assertTrue(restartRequested(activity))
        val again = AppDriver.launch().get()
        AppDriver.waitFor("login") { AppDriver.screen(again)?.javaClass?.simpleName == "LoginFragment" }
    }

    @Test
    fun failedLogOutShowsItsMessageAndKeepsTheSession() {
        val (activity, screen) = openPreferences()
        click(screen.requireView(), "Log out")
        val sheet = sheet<LogOutBottomSheet>(activity)
        // The backend is stopped only after the sheet is open, so only the logout call itself
        // fails.
        StandIns.backend().stop()
        click(sheet, "Yes, Log Out")
        AppDriver.waitFor("the failure toast") { ShadowToast.getLatestToast() != null }
        // The toast's view must hold exactly one text, the localized failure message.
        assertEquals(listOf(nz.str("Failed to log out, retry")), AppDriver.texts(ShadowToast.getLatestToast().view!!))
        assertNotNull(prefs().getString("token"))
        assertFalse(restartRequested(activity))
        // The confirm button is still enabled after the failure, so the user can try again from
        // the same sheet.
        assertTrue(clickable(sheet, "Yes, Log Out").isEnabled)
    }
}
