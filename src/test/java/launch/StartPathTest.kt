package launch

import android.content.Intent
import android.view.View
import android.app.AlertDialog
import com.lanrevan.LanrevanUtils.nz
import app.secure.SecurePrefs
import com.lanrevan.taaalPro.ui.screens.chooseLanguage.ChooseLanguageFragment
import com.lanrevan.taaalPro.ui.screens.onBoarding.OnBoardingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StandIns

/** The start path: the SDK's fetch from its server, its overlay, texts and update dialog. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun aFreshInstallPicksItsLanguageAndGoesOnInIt() {
        AppDriver.freshInstall()
        val activity = AppDriver.launch().get()
        val screen = AppDriver.waitForScreen<ChooseLanguageFragment>(activity)
        // The language names arrive from the SDK asynchronously, so the test waits for the second
        // one.
        AppDriver.waitFor("the languages") { AppDriver.find(screen.requireView(), "العربية") != null }
        // Only the two language names are kept, which checks their order without the screen's
        // other texts.
        assertEquals(listOf("English", "العربية"), AppDriver.texts(screen.requireView()).filter { it in setOf("English", "العربية") })

        AppDriver.tap(screen.requireView(), "العربية")

        AppDriver.waitForScreen<OnBoardingFragment>(activity)
        // Choosing stores the flag that lets later starts skip this screen.
        assertTrue(SecurePrefs(RuntimeEnvironment.getApplication()).getBoolean("choose_language", false))
        assertEquals("ar", nz.getCurrentLangIdent())
        // nz.str now answers in the chosen language for the same key.
        assertEquals("العروض", nz.str("Bids"))
    }

    @Test
    fun withTheSdkServerDownTheOverlayRetriesUntilTheAppStarts() {
        AppDriver.freshInstall()
        val server = System.getProperty("lanrevan.baseUrl")
        // Nothing listens on port 1 of this machine.
        System.setProperty("lanrevan.baseUrl", "https://localhost:1/")
        val activity = AppDriver.launch().get()
        val root = activity.window.decorView
        // The overlay appears because the SDK's fetch cannot reach the server.
        AppDriver.waitFor("Retry") { AppDriver.find(root, "Retry") != null }

        // Restored before the click, so the retried fetch succeeds and the app goes on to the
        // language screen.
        System.setProperty("lanrevan.baseUrl", server)
        AppDriver.find(root, "Retry")!!.performClick()

        val screen = AppDriver.waitForScreen<ChooseLanguageFragment>(activity)
        AppDriver.waitFor("the languages") { AppDriver.find(screen.requireView(), "العربية") != null }
    }

    @Test
    fun aTextTheServerLacksIsReportedBackToIt() {
        AppDriver.freshInstall()
        val activity = AppDriver.launch().get()
        AppDriver.waitForScreen<ChooseLanguageFragment>(activity)

        // A key the server lacks comes back unchanged as its own text.
        assertEquals("Not on the server", nz.str("Not on the server"))

        AppDriver.waitFor("the dump of unmatched texts") {
            StandIns.ncs().localizationDumps().any { it.contains("Not on the server") }
        }
    }

    @Test
    fun aForcedUpdateShowsADialogThatStaysOpenOnUpdate() {
        AppDriver.freshInstall()
        // The startup answer is set before launch so the first startup fetch reads it; "force"
        // true makes the update required.
        StandIns.ncs().setStartup(
            """{"show": true, "showOnce": false, "id": 2, "force": true, "title": "Update required",
               "text": "This version is no longer supported.", "updateBtnAction": "market://details?id=com.lanrevan.taaalPro",
               "updateBtnText": "Update", "cancelBtnText": "Quit", "headerBGColor": "#1DB954"}"""
        )
        val activity = AppDriver.launch().get()
        AppDriver.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("Update required"))

        // The positive button is the update action.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The update opens a view intent for the store address given in the startup JSON.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.lanrevan.taaalPro", started.dataString)
        // A forced update keeps the dialog open after Update, with Quit still shown.
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }
}
