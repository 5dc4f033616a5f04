package home

import app.offers.filter.ToggleRow
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.screens.home.filter.FilterBottomSheet
import com.lanrevan.taaalPro.ui.screens.home.filter.area.FilterAreaBottomSheet
import com.lanrevan.taaalPro.ui.screens.home.filter.service.FilterServiceBottomSheet
import launch.AppDriver
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's filter sheet: an area and a service chosen in their sheets narrow the list, so does hiding expired ones; Clear All widens it. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun anAreaAndAServiceNarrowTheListAndClearAllBringsItBack() {
        val activity = startSignedIn()
        val home = home(activity)
        home.homeView.headerLayout.searchBar.filterButton.performClick()
        click(waitForShown<FilterBottomSheet>(activity, "${nz.str("Area")} (${nz.str("All")})"), "${nz.str("Area")} (${nz.str("All")})")
        val areas = waitForShown<FilterAreaBottomSheet>(activity, "Hawalli")
        click(areas, "Hawalli")
        click(waitForShown<FilterAreaBottomSheet>(activity, "Jabriya"), "Jabriya")
        click(areas, nz.str("Save"))
        click(waitForShown<FilterBottomSheet>(activity, "${nz.str("Area")} (1)"), "${nz.str("Category")} (${nz.str("All")})")
        val services = waitForShown<FilterServiceBottomSheet>(activity, "Cleaning")
        click(services, "Cleaning")
        click(waitForShown<FilterServiceBottomSheet>(activity, "Home cleaning"), "Home cleaning")
        click(services, nz.str("Save"))
        // Area 2 (Jabriya) and service 1 (Home cleaning) leave one request: the older cleaning one there.
        val shown = "${nz.str("Show")} 1 ${nz.str("Offer")}"
        click(waitForShown<FilterBottomSheet>(activity, shown), shown)
        AppDriver.waitFor("only the Jabriya request") {
            AppDriver.find(home.requireView(), "Jabriya") != null && AppDriver.find(home.requireView(), "Salmiya") == null
                && AppDriver.find(home.requireView(), "AC repair") == null
        }
        home.homeView.headerLayout.searchBar.filterButton.performClick()
        val filter = waitForShown<FilterBottomSheet>(activity, "${nz.str("Category")} (1)")
        // That request has expired: hiding expired ones leaves none.
        (AppDriver.find(filter.requireView(), nz.str("Hide Expired opportunities"))!!.parent as ToggleRow).toggleView.performClick()
        waitForShown<FilterBottomSheet>(activity, "${nz.str("Show")} 0 ${nz.str("Offer")}")
        click(filter, nz.str("Clear All"))
        // The newest request (Salmiya) heads the list again.
        AppDriver.waitFor("every request again") { AppDriver.find(home.requireView(), "Salmiya") != null }
    }
}
