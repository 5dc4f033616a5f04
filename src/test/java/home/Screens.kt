/*
 * Shared steps for the home tests: start signed in, find the Home tab, open a request and fill a
 * bid. Fragments are always searched under the navigation host's child fragment manager. Every
 * lookup polls through AppDriver.waitFor until the screen shows a known text, so a fragment is
 * returned only once its data has loaded.
 */
package home

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import com.lanrevan.taaalPro.ui.screens.placeBid.enterBid.EnterBidBottomSheet
import com.lanrevan.taaalPro.ui.screens.placeBid.unitSelection.UnitOfMeasurementBottomSheet
import com.lanrevan.taaalPro.ui.screens.requestDetail.RequestDetailFragment
import launch.AppDriver

/** The signed-in provider's app at its main screen. */
fun startSignedIn(): MainActivity {
    // The session must be stored before launch so the app starts past language, onboarding and
    // sign-in.
    AppDriver.signedIn()
    val activity: MainActivity = AppDriver.launch().get()
    AppDriver.waitForScreen<MainFragment>(activity)
    return activity
}

/** The Home tab of the main screen, once it shows the opportunities. */
fun home(activity: MainActivity): HomeFragment {
    // A lambda so each poll searches again; HomeFragment is nested one level below the host's
    // children, inside the main screen.
    val home = {
        host(activity).childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().firstOrNull()
    }
    // "Home cleaning" is a seeded opportunity, so its card marks the list as loaded.
    AppDriver.waitFor("the opportunities") { home()?.view?.let { AppDriver.find(it, "Home cleaning") } != null }
    return home()!!
}

fun host(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment

/** Waits for a shown [T] (a screen or a sheet) whose view shows [text], and returns it. */
inline fun <reified T : Fragment> waitForShown(activity: MainActivity, text: String): T {
    AppDriver.waitFor("${T::class.java.simpleName} showing $text") {
        // lastOrNull picks the most recently added T, such as a sheet stacked over earlier
        // fragments.
        host(activity).childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            ?.view?.let { AppDriver.find(it, text) } != null
    }
    return host(activity).childFragmentManager.fragments.filterIsInstance<T>().last()
}

fun openRequest(id: Int, activity: MainActivity = startSignedIn()): RequestDetailFragment {
    // The request id travels as the "id" argument of the navigation.
    host(activity).navController.navigate(R.id.goToRequestDetail, bundleOf("id" to id))
    // The seeded question appears only after the request has loaded.
    return waitForShown(activity, "How many rooms?")
}

/** Interested, the amount and the unit "Per visit": the sheet ready to send. */
fun enterBid(detail: RequestDetailFragment, amount: String): EnterBidBottomSheet {
    val activity = detail.requireActivity() as MainActivity
    AppDriver.tap(detail, nz.str("I\u2019m interested"))
    val sheet = waitForShown<EnterBidBottomSheet>(activity, nz.str("Enter Bid"))
    sheet.enterBidView.estimationInput.text = amount
    // Tapping the unit field opens the unit sheet.
    sheet.enterBidView.unitInput.performClick()
    val units = waitForShown<UnitOfMeasurementBottomSheet>(activity, "Per visit")
    AppDriver.tap(units, "Per visit")
    AppDriver.tap(units, nz.str("Submit"))
    // T is inferred from the return type, so this waits for the bid sheet to show the unit just
    // chosen.
    return waitForShown(activity, "Per visit")
}
