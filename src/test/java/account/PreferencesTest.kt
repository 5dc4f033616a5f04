/*
 * Checks the Preferences screen reached through openPreferences. The notification SwitchView
 * writes "notif_enable_key" and then mirrors NotificationViewModel's state. The language sheet
 * switches nz's current language and asks for a restart. The FAQ, terms and privacy rows navigate
 * to the web view with url and title arguments, and the powered-by footer starts an ACTION_VIEW
 * intent.
 */
package account

import android.content.Intent
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.preferences.PreferencesFragment
import com.lanrevan.taaalPro.ui.screens.preferences.changeLanguage.ChangeLanguageBottomSheet
import launch.AppDriver
import launch.first
import notification.NotificationViewModel
import app.ui.PoweredByView
import ui.toggle.SwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Preferences, reached from the profile tab of a signed-in start. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun notificationToggleStoresTheChoiceAndShowsThePushState() {
        val (_, screen) = openPreferences()
        val view = screen.requireView()
        val toggle = view.first<SwitchView>()!!
        // The expected value is the opposite of the switch's state before the click.
        val wanted = !toggle.on
        toggle.performClick()
        AppDriver.settle(300)
        // The default given to getBoolean is the inverse of the expected value, so a missing key
        // fails the assertion.
        assertEquals(wanted, prefs().getBoolean("notif_enable_key", !wanted))
        // The switch follows the push manager's state, which the permission answer sets.
        val state = GlobalContext.get().get<NotificationViewModel>().notificationState.value
        // A null push state counts as off, so the switch can end up differing from the stored
        // choice that was just asserted.
        assertEquals(state ?: false, toggle.on)
    }

    @Test
    fun changeLanguageSetsItAndRestartsTheApp() {
        val (activity, screen) = openPreferences()
        click(screen.requireView(), "Language")
        val sheet = sheet<ChangeLanguageBottomSheet>(activity)
        // Picks the first language whose identifier differs from the current one, so the test
        // works whichever language is active; first throws if only one language exists.
        val other = nz.getLangs().first { it.identifier != nz.getCurrentLang().identifier }
        click(sheet, other.name)
        click(sheet, "Save")
        assertEquals(other.identifier, nz.getCurrentLang().identifier)
        assertTrue(restartRequested(activity))
        // The restarted app shows its texts in the new language.
        val (_, again) = toPreferences(AppDriver.launch().get())
        // Reaching Preferences again on the relaunched activity shows that the chosen language
        // survived the restart.
        assertEquals(other.identifier, nz.getCurrentLang().identifier)
        // The screen title must appear in the new language: the Arabic title when the identifier
        // is "ar", the English one otherwise.
        assertTrue(AppDriver.texts(again.requireView()).contains(if (other.identifier == "ar") "الإعدادات" else "Preferences"))
    }

    @Test
    fun pagesOpenTheirAddresses() {
        val (activity, screen) = openPreferences()
        val nav = nav(activity)
        // The FAQ address ends in a language segment, EN for English and AR for any other current
        // language.
        val faq = if (nz.getCurrentLang().identifier == "en") "EN" else "AR"
        for ((row, url) in listOf(
            "FAQ" to "https://panel.example/Pro_FAQ/$faq",
            "Terms and Conditions" to "https://panel.example/terms",
            "Privacy Policy" to "https://panel.example/privacy",
        )) {
            // The Preferences fragment is fetched again on each pass because popping back from the
            // web view can give it a new view.
            click(AppDriver.waitForScreen<PreferencesFragment>(activity).requireView(), row)
            assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
            assertEquals(url, nav.currentBackStackEntry?.arguments?.getString("url"))
            // The title argument is the localized row label, not the raw key clicked.
            assertEquals(nz.str(row), nav.currentBackStackEntry?.arguments?.getString("title"))
            // Popping returns to Preferences, and the 300 ms settle lets it show before the next
            // row is clicked.
            nav.popBackStack()
            AppDriver.settle(300)
        }
        val view = AppDriver.waitForScreen<PreferencesFragment>(activity).requireView()
        assertTrue(AppDriver.texts(view).contains("v1.0.12 (7045)"))
        view.first<PoweredByView>()!!.performClick()
        // Robolectric records started activities; nextStartedActivity takes the one launched by
        // the footer click.
        val company = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, company.action)
        assertEquals("https://company.example", company.dataString)
    }
}
