package signin

import app.secure.SecurePrefs
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.addProfile.AddProfileFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIns

/** The code screen: six digits submit themselves, the session is stored, and the provider routed. */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun theApprovedProvidersCodeStoresTheSessionAndOpensTheMainScreen() {
        val (activity, screen) = SignIn.codeScreenFor("50000001")
        SignIn.type(screen.requireView(), StandIns.backend().lastCode("+96550000001"))

        AppDriver.waitFor("the main screen") { SignIn.destination(activity) == R.id.mainFragment }
        val prefs = SecurePrefs(RuntimeEnvironment.getApplication())
        assertNotNull(prefs.getString("token"))
        assertNotNull(prefs.getString("refresh-token"))
        assertNotNull(prefs.getString("one-signal-hash"))
        // The number is stored with its prefix: the +965 that startAtLogin waits for, joined to
        // the typed 50000001.
        assertEquals("+96550000001", prefs.getString("phone-number"))
    }

    @Test
    fun aNewNumbersCodeOpensAddProfile() {
        val (activity, screen) = SignIn.codeScreenFor("50000077")
        SignIn.type(screen.requireView(), StandIns.backend().lastCode("+96550000077"))

        AppDriver.waitForScreen<AddProfileFragment>(activity)
        assertEquals("WAITING_FOR_COMPLETE_INFO", StandIns.backend().provider("+96550000077")!!["status"])
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val (activity, screen) = SignIn.codeScreenFor("50000001")
        // The test picks a code that cannot match the issued one: 000000, or 111111 when 000000 is
        // the issued code.
        val wrong = if (StandIns.backend().lastCode("+96550000001") == "000000") "111111" else "000000"
        SignIn.type(screen.requireView(), wrong)

        AppDriver.waitFor("the server's message") {
            AppDriver.find(screen.requireView(), "The code is not correct") != null
        }
        assertEquals(R.id.verificationFragment, SignIn.destination(activity))
    }
}
