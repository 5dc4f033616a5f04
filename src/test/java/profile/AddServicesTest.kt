/*
 * Drives edit profile's services screen. Each test opens it from the label showing two services,
 * then opens the category "Cleaning (1)", whose count is the user's services already in it, and
 * waits for "Sofa cleaning". One test adds that service, saves and waits for edit profile to show
 * 3. The other reaches the cap of three and finds a fourth refused.
 */
package profile

import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.screens.addService.AddServiceFragment
import com.lanrevan.taaalPro.ui.screens.editProfile.EditProfileFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Add services in edit mode, from edit profile: at most 3, the changes sent. */
@RunWith(RobolectricTestRunner::class)
class AddServicesTest {

    @After
    fun stop() = AppDriver.finish()

    private fun openServices(): Pair<EditProfileFragment, AddServiceFragment> {
        val (activity, edit) = ProfileSteps.openEditProfile()
        AppDriver.tap(edit.requireView(), "${nz.str("Your Services")} (2)")
        val services = AppDriver.waitForScreen<AddServiceFragment>(activity)
        AppDriver.waitFor("the categories") { AppDriver.find(services.requireView(), "Cleaning (1)") != null }
        // Services are listed only once their category is opened.
        AppDriver.tap(services.requireView(), "Cleaning (1)")
        AppDriver.waitFor("the services") { AppDriver.find(services.requireView(), "Sofa cleaning") != null }
        return edit to services
    }

    @Test
    fun addsAServiceAndReturnsToEditProfile() {
        val (edit, services) = openServices()
        AppDriver.tap(services.requireView(), "Sofa cleaning")
        AppDriver.find(services.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitFor("edit profile with three services") {
            edit.view != null && AppDriver.find(edit.requireView(), "${nz.str("Your Services")} (3)") != null
        }
    }

    @Test
    fun aFourthServiceIsRefused() {
        val services = openServices().second
        AppDriver.tap(services.requireView(), "Sofa cleaning")
        // The limit message is already shown once the third service is chosen.
        assertNotNull(AppDriver.find(services.requireView(), nz.str("You can only select 3 items")))
        AppDriver.tap(services.requireView(), "Carpet cleaning")
        // The category still counts 2, the original service and Sofa cleaning, so Carpet cleaning
        // was not added.
        assertNotNull(AppDriver.find(services.requireView(), "Cleaning (2)"))
    }
}
