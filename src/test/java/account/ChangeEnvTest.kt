package account

import app.analytics3.AnalyticsTracker
import app.network.BaseUrlProvider
import app.secure.EnvironmentRepository
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.changeEnv.ChangeEnvFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The environment sheet: the choice is stored, read by the base URL and analytics, and the app restarts. */
@RunWith(RobolectricTestRunner::class)
class ChangeEnvTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun choosingAnEnvironmentStoresItAndRestarts() {
        AppDriver.signedIn(PHONE)
        val activity = AppDriver.launch().get()
        AppDriver.waitFor("the main screen") { AppDriver.screen(activity) != null && nav(activity).currentDestination?.id == R.id.mainFragment }
        nav(activity).navigate(R.id.goToChangeEnv)
        val sheet = sheet<ChangeEnvFragment>(activity)
        assertTrue(AppDriver.texts(sheet).containsAll(listOf("Select Environment", "Local", "Staging")))
        click(sheet, "Staging")
        assertEquals(2, prefs().getInteger("env_id"))
        assertTrue(restartRequested(activity))
        // The injector started again and reads the new choice.
        val koin = GlobalContext.get()
        assertEquals(2, koin.get<EnvironmentRepository>().getCurrentEnv()!!.id)
        assertTrue(koin.get<BaseUrlProvider>().getBaseUrl().startsWith("https://"))
        // The session ended with the switch: the restarted app signs in again, with the new
        // environment's analytics.
        val again = AppDriver.launch().get()
        AppDriver.waitFor("login") { AppDriver.screen(again)?.javaClass?.simpleName == "LoginFragment" }
        val mixpanel = koin.get<AnalyticsTracker>().mixpanel!!
        assertEquals("stand-in-staging-token", mixpanel.javaClass.getDeclaredField("mToken").apply { isAccessible = true }.get(mixpanel))
    }
}
