package account

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.secure.SecurePrefs
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import app.profile.ProfileFragment
import app.ui.TitleBar
import dimens.Dimens
import profile.ProfileSteps
import com.lanrevan.taaalPro.ui.screens.preferences.PreferencesFragment
import launch.AppDriver
import launch.first
import org.robolectric.Shadows.shadowOf

/** The backend's provider, signed in. */
const val PHONE = "+96550000001"

/** The navigation host's controller. */
fun nav(activity: MainActivity): NavController =
    NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.main_container)!!)

/** A signed-in start, then Preferences from the profile tab. */
fun openPreferences(): Pair<MainActivity, PreferencesFragment> {
    AppDriver.signedIn(PHONE)
    return toPreferences(AppDriver.launch().get())
}

/** From the main screen of [activity]: the profile tab, once the user is loaded, then its settings icon. */
fun toPreferences(activity: MainActivity): Pair<MainActivity, PreferencesFragment> {
    val main = AppDriver.waitForScreen<MainFragment>(activity)
    AppDriver.settle(300)
    ProfileSteps.tap(AppDriver.find(main.requireView().findViewById<View>(R.id.bottom_menu)!!, nz.str("Profile"))!!.parent as View)
    val profile = { main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as? ProfileFragment }
    AppDriver.waitFor("the profile") { profile()?.view != null && profile()!!.createViewModel().user != null }
    // The settings icon is the title bar's end icon: last in LTR, first in RTL.
    val bar = profile()!!.requireView().first<TitleBar>()!!
    bar.getChildAt(if (Dimens.isRtl) 0 else bar.childCount - 1).performClick()
    return activity to AppDriver.waitForScreen(activity)
}

/** The view of the sheet (a dialog destination) of type [T] once it shows. */
inline fun <reified T : DialogFragment> sheet(activity: MainActivity): View {
    val host = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
    AppDriver.waitFor(T::class.java.simpleName) {
        host.childFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true }
    }
    return host.childFragmentManager.fragments.first { it is T }.let { (it as T).dialog!!.window!!.decorView }
}

/** Clicks the shown view with the text of [key] under [root], or the row around it that takes the click. */
fun click(root: View, key: String) = AppDriver.tap(root, shown(root, key))

/** The shown view with the text of [key] under [root], or the row around it that takes the click. */
fun clickable(root: View, key: String): View = AppDriver.clickable(root, shown(root, key))

/** [key]'s text as [root] shows it: its translation, or the key itself (names that are not keys). */
private fun shown(root: View, key: String): String {
    AppDriver.waitFor("\"$key\"") { AppDriver.find(root, nz.str(key)) != null || AppDriver.find(root, key) != null }
    return if (AppDriver.find(root, nz.str(key)) != null) nz.str(key) else key
}

fun prefs(): SecurePrefs = org.koin.core.context.GlobalContext.get().get()

/** The start the app asked for when it restarts itself, as a new task of MainActivity. */
fun restartRequested(activity: MainActivity): Boolean =
    shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name
