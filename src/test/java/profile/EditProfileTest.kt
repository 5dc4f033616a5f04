/*
 * Drives edit profile, opened from the profile tab of a signed-in start with StandIns as the
 * backend. Tests find the name field by its loaded text "Sample Provider", change or clear it, and
 * check Save. A successful save returns to the main screen and updates the stored user name. A
 * user without media can save, and a save during a backend outage keeps the screen open.
 */
package profile

import android.widget.EditText
import app.secure.SecurePrefs
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.editProfile.EditProfileFragment
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIns

/** Edit profile from the profile tab: load, name and intro required, save, failures. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun savesTheNameAndUpdatesTheSession() {
        val (activity, edit) = ProfileSteps.openEditProfile()
        (AppDriver.find(edit.requireView(), "Sample Provider") as EditText).setText("Sam Provider")
        // The pause lets the text change reach the screen before Save is read or pressed.
        AppDriver.settle(300)
        AppDriver.find(edit.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitForScreen<MainFragment>(activity)
        assertEquals("Sam Provider", SecurePrefs(RuntimeEnvironment.getApplication()).getString("user_name"))
    }

    @Test
    fun emptyNameDisablesSave() {
        val edit = ProfileSteps.openEditProfile().second
        (AppDriver.find(edit.requireView(), "Sample Provider") as EditText).setText("")
        AppDriver.settle(300)
        assertFalse(AppDriver.find(edit.requireView(), nz.str("Save"))!!.isEnabled)
    }

    @Test
    fun userWithoutMediaSaves() {
        val (activity, edit) = ProfileSteps.openEditProfile("+96550000002")
        AppDriver.find(edit.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitForScreen<MainFragment>(activity)
    }

    @Test
    fun failedSaveStaysWithSaveEnabled() {
        val edit = ProfileSteps.openEditProfile().second
        // The outage starts after the profile has loaded, so only the save request fails.
        StandIns.backend().outage("PUT profile", true)
        val save = AppDriver.find(edit.requireView(), nz.str("Save"))!!
        save.performClick()
        AppDriver.settle()
        // A resumed screen shows there was no navigation away after the failure.
        assertTrue(edit.isResumed)
        assertTrue(save.isEnabled)
    }
}
