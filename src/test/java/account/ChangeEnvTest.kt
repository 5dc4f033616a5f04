/*
 * Robolectric tests of the environment sheet from its two entry points, the login logo and the
 * home header logo. The first test checks the sheet's options. It then checks that picking Staging
 * stores env_id 2 and requests a restart, that the injector's environment and base URL follow the
 * choice, and that analytics start with the staging token. The second test checks that a signed-in
 * user lands at login after the switch.
 */
package account

import app.analytics3.AnalyticsTracker
import app.network.BaseUrlProvider
import app.secure.EnvironmentRepository
import com.lanrevan.taaalPro.ui.screens.changeEnv.ChangeEnvFragment
import home.HomeHeaderView
import home.home
import home.startSignedIn
import launch.AppDriver
import launch.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import signin.SignIn

/** The environment sheet, opened by the logo: the choice is stored, read by the base URL and analytics, and the app restarts. */
@RunWith(RobolectricTestRunner::class)
class ChangeEnvTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun stop() = AppDriver.finish()

    @Test
    fun theLoginLogoOpensTheSheetAndAChoiceIsStoredAndRestarts() {
        val (activity, login) = SignIn.startAtLogin()
        login.viewHolder.logoView.performClick()
        // Waits until the dialog shows, then returns its decor view, which click searches.
        val sheet = sheet<ChangeEnvFragment>(activity)
        assertTrue(AppDriver.texts(sheet).containsAll(listOf("Select Environment", "Local", "Staging")))
        click(sheet, "Staging")
        assertEquals(2, prefs().getInteger("env_id"))
        assertTrue(restartRequested(activity))
        // The injector started again and reads the new choice.
        val koin = GlobalContext.get()
        assertEquals(2, koin.get<EnvironmentRepository>().getCurrentEnv()!!.id)
        assertTrue(koin.get<BaseUrlProvider>().getBaseUrl().startsWith("https://"))
        // The restarted app starts at login again, with the new environment's analytics.
        val again = AppDriver.launch().get()
        // The screen is matched by its class's simple name.
        AppDriver.waitFor("login") { AppDriver.screen(again)?.javaClass?.simpleName == "LoginFragment" }
        val mixpanel = koin.get<AnalyticsTracker>().mixpanel!!
        // The token sits in the private field mToken, so it is read through reflection.
        assertEquals("stand-in-staging-token", mixpanel.javaClass.getDeclaredField("mToken").apply { isAccessible = true }.get(mixpanel))
    }

    @Test
    fun homesLogoOpensTheSheetAndASwitchEndsTheSession() {
        val activity = startSignedIn()
        home(activity).requireView().first<HomeHeaderView>()!!.logoView.performClick()
        click(sheet<ChangeEnvFragment>(activity), "Staging")
        // The test started signed in, so reaching login after a new launch shows that the switch
        // ended the session.
        val again = AppDriver.launch().get()
        AppDriver.waitFor("login") { AppDriver.screen(again)?.javaClass?.simpleName == "LoginFragment" }
    }
}
