/*
 * Robolectric tests of the onboarding screen after a fresh install. One test sets the language
 * flag itself, then checks that Get Started stores on_boarding and reaches login. The other picks
 * the Arabic entry on the language screen, then checks the pager's page count, its starting index
 * and one of its texts.
 */
package signin

import androidx.navigation.fragment.findNavController
import app.secure.SecurePrefs
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.chooseLanguage.ChooseLanguageFragment
import com.lanrevan.taaalPro.ui.screens.onBoarding.OnBoardingFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import onboarding.OnBoardingView

/** Onboarding after the language is chosen: the pages from the SDK's resource, their order, Get Started. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun getStartedStoresThatOnboardingWasSeenAndGoesToLogin() {
        AppDriver.freshInstall()
        val prefs = SecurePrefs(RuntimeEnvironment.getApplication())
        // This flag is set before launch with on_boarding left unset, so the start is expected to
        // skip the language screen and show onboarding.
        prefs.putBoolean("choose_language", true)
        val activity = AppDriver.launch().get()
        val screen = AppDriver.waitForScreen<OnBoardingFragment>(activity)
        AppDriver.waitFor("the pages") { AppDriver.find(screen.requireView(), "Find new customers") != null }

        AppDriver.find(screen.requireView(), "Get Started")!!.performClick()

        AppDriver.waitFor("login") { screen.findNavController().currentDestination?.id == R.id.loginFragment }
        assertTrue(prefs.getBoolean("on_boarding", false))
    }

    @Test
    fun inArabicThePagesRunRightToLeftStartingFromTheLastPosition() {
        AppDriver.freshInstall()
        val activity = AppDriver.launch().get()
        // Nothing is stored in SecurePrefs here, so this launch is expected to open the language
        // screen first.
        val language = AppDriver.waitForScreen<ChooseLanguageFragment>(activity)
        AppDriver.waitFor("the languages") { AppDriver.find(language.requireView(), "العربية") != null }
        AppDriver.tap(language.requireView(), "العربية")

        val screen = AppDriver.waitForScreen<OnBoardingFragment>(activity)
        val pager = (screen.requireView() as OnBoardingView).pager
        // Index 2 is the last of the three pages, and the test expects the Arabic pager to open
        // there.
        AppDriver.waitFor("the pages") { pager.adapter?.count == 3 }
        assertEquals(2, pager.currentItem)
        assertNotNull(AppDriver.find(pager, "اعثر على عملاء جدد"))
    }
}
