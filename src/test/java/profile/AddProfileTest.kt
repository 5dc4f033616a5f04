package profile

import addProfile.AddProfileView
import addservice.AddServiceView
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.addProfile.AddProfileFragment
import com.lanrevan.taaalPro.ui.screens.addService.AddServiceFragment
import imagepicker.ImagePickerDialog
import com.lanrevan.taaalPro.ui.screens.addArea.AddAreaFragment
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import signin.SignIn
import stubs.StandIns
import java.io.File

/** Registration of a new provider: add profile (name, intro, photo), then services in register mode. */
@RunWith(RobolectricTestRunner::class)
class AddProfileTest {

    @After
    fun stop() = AppDriver.finish()

    private val phone = "+96550000077"
    /**
     * A relative path, resolved against the directory the tests run in. It is returned as the
     * gallery pick, and its bytes are written as the camera's output.
     */
    private val picture = File("stubs/data/backend/placeholder.png")

    /** A new number signs in; verification opens add profile. */
    private fun openAddProfile(): Pair<MainActivity, AddProfileView> {
        val (activity, code) = SignIn.codeScreenFor("50000077")
        SignIn.type(code.requireView(), StandIns.backend().lastCode(phone))
        // The fragment's root view is cast to AddProfileView, which exposes the inputs, Next and
        // imageSelected the tests use.
        return activity to AppDriver.waitForScreen<AddProfileFragment>(activity).requireView() as AddProfileView
    }

    /** Opens the image picker from the photo button and chooses [source]: the request it starts. */
    private fun choosePhotoFrom(activity: MainActivity, view: AddProfileView, source: String): ShadowActivity.IntentForResult {
        AppDriver.tap(view, nz.str("Add Profile Photo*"))
        // The picker is a child dialog of the current screen, so the test looks for it in that
        // fragment's childFragmentManager. It taps the picker only once its view exists.
        val fragment = AppDriver.screen(activity)!!
        AppDriver.waitFor("the picker") { fragment.childFragmentManager.fragments.any { it is ImagePickerDialog && it.view != null } }
        AppDriver.tap(fragment.childFragmentManager.fragments.first { it is ImagePickerDialog }.requireView(), source)
        var request: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes the request from Robolectric's queue, so it is kept
        // as soon as it appears; a second call would not return it again.
        AppDriver.waitFor("the picture's source") { shadowOf(activity).nextStartedActivityForResult?.also { request = it } != null }
        return request!!
    }

    /** Picks the backend's placeholder picture from the gallery. */
    private fun pickPhoto(activity: MainActivity, view: AddProfileView) {
        val request = choosePhotoFrom(activity, view, nz.str("From Gallery"))
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Robolectric delivers RESULT_OK with the file's URI to the requester of this intent, in
        // place of a gallery app.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppDriver.waitFor("the photo") { view.imageSelected }
    }

    @Test
    fun nameIntroAndPhotoCompleteTheProfileAndOpenServicesInRegisterMode() {
        val (activity, view) = openAddProfile()
        SignIn.type(view.fullNameInput, "New Provider")
        SignIn.type(view.introductionInput, "Ten years of cleaning")
        pickPhoto(activity, view)
        // Next is enabled once name, intro and photo are all set; the last two tests each leave
        // one out and expect it disabled.
        assertTrue(view.nextButton.isEnabled)
        view.nextButton.performClick()

        val services = AppDriver.waitForScreen<AddServiceFragment>(activity)
        val provider = StandIns.backend().provider(phone)!!
        assertEquals("New Provider", provider["fullName"])
        assertNotNull(provider["media"])
        AppDriver.waitFor("the categories") { AppDriver.find(services.requireView(), "Cleaning") != null }
        val next = (services.requireView() as AddServiceView).nextButton
        AppDriver.tap(services.requireView(), "Cleaning")
        // Choosing a category alone leaves Next disabled; a service inside it is needed.
        assertFalse(next.isEnabled)
        AppDriver.tap(services.requireView(), "Sofa cleaning")
        assertTrue(next.isEnabled)

        // Register mode goes on to the areas step.
        AppDriver.tap(services.requireView(), nz.str("Next"))
        AppDriver.waitFor("the areas step") { SignIn.destination(activity) == R.id.addAreaFragment }
        // The one chosen service reaches the backend as a list holding a single Long id.
        assertEquals(listOf(2L), StandIns.backend().provider(phone)!!["services"])

        // Areas in register mode finish on the main screen.
        AppDriver.tap(AppDriver.waitForScreen<AddAreaFragment>(activity), nz.str("Save & Finish"))
        AppDriver.waitFor("the main screen") { SignIn.destination(activity) == R.id.mainFragment }
    }

    @Test
    fun aPhotoFromTheCameraComesThroughTheFileProvider() {
        val (activity, view) = openAddProfile()
        // The device creates the manifest's FileProvider at start; the test host does not.
        val app = RuntimeEnvironment.getApplication()
        // FileProvider reads its paths from the provider's meta-data, hence GET_META_DATA. The
        // provider is created from that info so the camera output URI below can be opened.
        val info = app.packageManager.resolveContentProvider("${app.packageName}.fileprovider", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(info)
        val request = choosePhotoFrom(activity, view, nz.str("Take Photo"))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // EXTRA_OUTPUT is where a camera app would store the picture; the test writes the
        // placeholder's bytes there itself.
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { it.write(picture.readBytes()) }
        // The result carries no data intent, because the picture is already at the output URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        AppDriver.waitFor("the photo") { view.imageSelected }
    }

    @Test
    fun anEmptyNameKeepsNextDisabled() {
        val (activity, view) = openAddProfile()
        SignIn.type(view.introductionInput, "Ten years of cleaning")
        pickPhoto(activity, view)
        // Intro and photo without a name leave Next disabled.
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
