package profile

import addProfile.AddProfileView
import addservice.AddServiceView
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.addProfile.AddProfileFragment
import com.lanrevan.taaalPro.ui.screens.addService.AddServiceFragment
import imagepicker.ImagePickerDialog
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.SignIn
import stubs.StandIns
import java.io.File

/** Registration of a new provider: add profile (name, intro, photo), then services in register mode. */
@RunWith(RobolectricTestRunner::class)
class AddProfileTest {

    @After
    fun stop() = AppDriver.finish()

    private val phone = "+96550000077"

    /** A new number signs in; verification opens add profile. */
    private fun openAddProfile(): Pair<MainActivity, AddProfileView> {
        val (activity, code) = SignIn.codeScreenFor("50000077")
        SignIn.type(code.requireView(), StandIns.backend().lastCode(phone))
        return activity to AppDriver.waitForScreen<AddProfileFragment>(activity).requireView() as AddProfileView
    }

    /** Picks the backend's placeholder picture from the gallery through the image picker. */
    private fun pickPhoto(activity: MainActivity, view: AddProfileView) {
        AppDriver.tap(view, nz.str("Add Profile Photo*"))
        val fragment = AppDriver.screen(activity)!!
        AppDriver.waitFor("the picker") { fragment.childFragmentManager.fragments.any { it is ImagePickerDialog && it.view != null } }
        AppDriver.tap(fragment.childFragmentManager.fragments.first { it is ImagePickerDialog }.requireView(), nz.str("From Gallery"))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val photo = Uri.fromFile(File("stubs/data/backend/placeholder.png"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
        AppDriver.waitFor("the photo") { view.imageSelected }
    }

    @Test
    fun nameIntroAndPhotoCompleteTheProfileAndOpenServicesInRegisterMode() {
        val (activity, view) = openAddProfile()
        SignIn.type(view.fullNameInput, "New Provider")
        SignIn.type(view.introductionInput, "Ten years of cleaning")
        pickPhoto(activity, view)
        assertTrue(view.nextButton.isEnabled)
        view.nextButton.performClick()

        val services = AppDriver.waitForScreen<AddServiceFragment>(activity)
        val provider = StandIns.backend().provider(phone)!!
        assertEquals("New Provider", provider["fullName"])
        assertNotNull(provider["media"])
        AppDriver.waitFor("the categories") { AppDriver.find(services.requireView(), "Cleaning") != null }
        val next = (services.requireView() as AddServiceView).nextButton
        ProfileSteps.click(services.requireView(), "Cleaning")
        assertFalse(next.isEnabled)
        ProfileSteps.click(services.requireView(), "Sofa cleaning")
        assertTrue(next.isEnabled)

        // Register mode goes on to the areas step (goToAddArea); until that screen is in the
        // graph, the navigation to it is refused, after the services were sent.
        val areas = runCatching {
            ProfileSteps.click(services.requireView(), nz.str("Next"))
            AppDriver.waitFor("the areas step") { SignIn.destination(activity) != R.id.addServiceFragment }
        }
        areas.exceptionOrNull()?.let { assertTrue(it.message, it.message!!.contains("goToAddArea")) }
        assertEquals(listOf(2L), StandIns.backend().provider(phone)!!["services"])
    }

    @Test
    fun anEmptyNameKeepsNextDisabled() {
        val (activity, view) = openAddProfile()
        SignIn.type(view.introductionInput, "Ten years of cleaning")
        pickPhoto(activity, view)
        assertFalse(view.nextButton.isEnabled)
    }

    @Test
    fun withoutAPhotoNextStaysDisabledAndNothingIsSent() {
        val view = openAddProfile().second
        SignIn.type(view.fullNameInput, "New Provider")
        SignIn.type(view.introductionInput, "Ten years of cleaning")
        assertFalse(view.nextButton.isEnabled)
        view.nextButton.performClick()
        AppDriver.settle(500)
        assertNull(StandIns.backend().provider(phone)!!["media"])
        assertEquals("", StandIns.backend().provider(phone)!!["fullName"])
    }
}
