package signin

import androidx.navigation.fragment.findNavController
import app.secure.SecurePrefs
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.onBoarding.OnBoardingFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Onboarding after the language is chosen: the pages from the SDK's resource, then Get Started. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun getStartedStoresThatOnboardingWasSeenAndGoesToLogin() {
        AppDriver.freshInstall()
        val prefs = SecurePrefs(RuntimeEnvironment.getApplication())
        prefs.putBoolean("choose_language", true)
        val activity = AppDriver.launch().get()
        val screen = AppDriver.waitForScreen<OnBoardingFragment>(activity)
        AppDriver.waitFor("the pages") { AppDriver.find(screen.requireView(), "Find new customers") != null }

        AppDriver.find(screen.requireView(), "Get Started")!!.performClick()

        AppDriver.waitFor("login") { screen.findNavController().currentDestination?.id == R.id.loginFragment }
        assertTrue(prefs.getBoolean("on_boarding", false))
    }
}
