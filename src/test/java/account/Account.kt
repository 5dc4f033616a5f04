package account

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.secure.SecurePrefs
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.preferences.PreferencesFragment
import launch.AppDriver
import org.robolectric.Shadows.shadowOf

/** The backend's provider, signed in. */
const val PHONE = "+96550000001"

/** The navigation host's controller. */
fun nav(activity: MainActivity): NavController =
    NavHostFragment.findNavController(activity.supportFragmentManager.findFragmentById(R.id.main_container)!!)

/**
 * A signed-in start, then Preferences. Until the profile tab lands the test takes the profile's
 * action itself, with the phone number the profile passes.
 */
fun openPreferences(): Pair<MainActivity, PreferencesFragment> {
    AppDriver.signedIn(PHONE)
    return toPreferences(AppDriver.launch().get())
}

/** From the main screen of [activity] to Preferences. */
fun toPreferences(activity: MainActivity): Pair<MainActivity, PreferencesFragment> {
    AppDriver.waitFor("the main screen") { AppDriver.screen(activity) != null && nav(activity).currentDestination?.id == R.id.mainFragment }
    nav(activity).navigate(R.id.goToPreferences, android.os.Bundle().apply { putString("phone", PHONE) })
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
fun click(root: View, key: String) {
    val view = clickable(root, key)
    check(view.isEnabled) { "\"$key\" is disabled" }
    view.performClick()
    AppDriver.settle(300)
}

/** The shown view with the text of [key] under [root], or the row around it that takes the click. */
fun clickable(root: View, key: String): View {
    val shown = { AppDriver.find(root, nz.str(key)) ?: AppDriver.find(root, key) }
    AppDriver.waitFor("\"$key\"") { shown() != null }
    var view: View = shown()!!
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    return view
}

fun prefs(): SecurePrefs = org.koin.core.context.GlobalContext.get().get()

/** The start the app asked for when it restarts itself, as a new task of MainActivity. */
fun restartRequested(activity: MainActivity): Boolean =
    shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name

/** The first view of type [T] under this one. */
inline fun <reified T : View> View.first(): T? = firstOf(this, T::class.java)

fun <T : View> firstOf(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstOf(view.getChildAt(it), type) }
    else -> null
}
