/*
 * Drives edit profile's area screen under Robolectric. Each test signs in through
 * ProfileSteps.openEditProfile, taps the area entry whose label carries the count 3, and waits
 * until the city "Capital" is listed. One test picks an area, saves and waits for edit profile to
 * show 4. The other searches for a name with no match and waits for the empty-result message.
 */
package profile

import app.ui.SearchBar
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.screens.addArea.AddAreaFragment
import com.lanrevan.taaalPro.ui.screens.editProfile.EditProfileFragment
import launch.AppDriver
import launch.first
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Add areas in edit mode, from edit profile: cities with their areas, search, the changes sent. */
@RunWith(RobolectricTestRunner::class)
class AddAreasTest {

    /**
     * Runs after each test, whether it passed or failed, so each test launches the app afresh.
     */
    @After
    fun stop() = AppDriver.finish()

    private fun openAreas(): Pair<EditProfileFragment, AddAreaFragment> {
        val (activity, edit) = ProfileSteps.openEditProfile()
        // The label includes the count, so this tap depends on the signed-in user starting with
        // three areas.
        AppDriver.tap(edit.requireView(), "${nz.str("Your Area")} (3)")
        val areas = AppDriver.waitForScreen<AddAreaFragment>(activity)
        // Nothing is tapped until the city list has loaded.
        AppDriver.waitFor("the cities") { AppDriver.find(areas.requireView(), "Capital") != null }
        return edit to areas
    }

    @Test
    fun addsAnAreaAndReturnsToEditProfile() {
        val (edit, areas) = openAreas()
        // The city is opened first so its areas, Dasman among them, can be chosen; this raises the
        // count from 3 to 4.
        AppDriver.tap(areas.requireView(), "Capital")
        AppDriver.tap(areas.requireView(), "Dasman")
        AppDriver.find(areas.requireView(), nz.str("Save"))!!.performClick()
        AppDriver.waitFor("edit profile with four areas") {
            // edit.view is checked first because requireView throws while edit profile has no
            // view.
            edit.view != null && AppDriver.find(edit.requireView(), "${nz.str("Your Area")} (4)") != null
        }
    }

    @Test
    fun aSearchWithoutAMatchSaysSo() {
        val areas = openAreas().second
        // The text is set on the first SearchBar directly, not typed key by key.
        areas.requireView().first<SearchBar>()!!.setSearchText("nothing like this")
        AppDriver.waitFor("the empty result") {
            AppDriver.find(areas.requireView(), nz.str("No area found with this name. Please check and try again.")) != null
        }
    }
}
