package signin

import com.lanrevan.taaalPro.R
import launch.AppDriver
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Later starts: the splash sends a stored session to the main screen and no session to login. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun aSignedInProviderStartsOnTheMainScreen() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        AppDriver.waitFor("the main screen") { SignIn.destination(activity) == R.id.mainFragment }
    }

    @Test
    fun aSignedOutInstallStartsOnLogin() {
        val (activity, _) = SignIn.startAtLogin()
        AppDriver.waitFor("login") { SignIn.destination(activity) == R.id.loginFragment }
    }
}
