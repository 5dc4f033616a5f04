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

    private fun openEditProfile(phone: String = "+96550000001"): Pair<MainActivity, EditProfileFragment> {
        val (activity, profile) = ProfileSteps.openProfileTab(phone)
        AppDriver.waitFor("the leads") { AppDriver.find(profile.requireView(), nz.str("Leads")) != null }
        ProfileSteps.startIcon(profile.requireView()).performClick()
        val edit = AppDriver.waitForScreen<EditProfileFragment>(activity)
        AppDriver.waitFor("the user's phone") { AppDriver.find(edit.requireView(), phone) != null }
        return activity to edit
    }

    @Test
    fun savesTheNameAndUpdatesTheSession() {
        val (activity, edit) = openEditProfile()
        (AppDriver.find(edit.requireView(), "Sample Provider") as EditText).setText("Sam Provider")
        AppDriver.settle(300)
        AppDriver.find(edit.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitForScreen<MainFragment>(activity)
        assertEquals("Sam Provider", SecurePrefs(RuntimeEnvironment.getApplication()).getString("user_name"))
    }

    @Test
    fun emptyNameDisablesSave() {
        val edit = openEditProfile().second
        (AppDriver.find(edit.requireView(), "Sample Provider") as EditText).setText("")
        AppDriver.settle(300)
        assertFalse(AppDriver.find(edit.requireView(), nz.str("Save"))!!.isEnabled)
    }

    @Test
    fun userWithoutMediaSaves() {
        val (activity, edit) = openEditProfile("+96550000002")
        AppDriver.find(edit.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitForScreen<MainFragment>(activity)
    }

    @Test
    fun failedSaveStaysWithSaveEnabled() {
        val edit = openEditProfile().second
        StandIns.backend().outage("PUT profile", true)
        val save = AppDriver.find(edit.requireView(), nz.str("Save"))!!
        save.performClick()
        AppDriver.settle()
        assertTrue(edit.isResumed)
        assertTrue(save.isEnabled)
    }
}
