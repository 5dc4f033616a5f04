package home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import launch.AppDriver

/** The signed-in provider's app at its main screen. */
fun startSignedIn(): MainActivity {
    AppDriver.signedIn()
    val activity: MainActivity = AppDriver.launch().get()
    AppDriver.waitForScreen<MainFragment>(activity)
    return activity
}

/** The Home tab of the main screen, once it shows the opportunities. */
fun home(activity: MainActivity): HomeFragment {
    AppDriver.waitFor("the opportunities") {
        activity.supportFragmentManager.fragments.asSequence()
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().firstOrNull()?.view?.let { AppDriver.find(it, "Home cleaning") } != null
    }
    return host(activity).childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<HomeFragment>().first()
}

fun host(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment

/** Waits for a shown [T] (a screen or a sheet) whose view shows [text], and returns it. */
inline fun <reified T : Fragment> waitForShown(activity: MainActivity, text: String): T {
    AppDriver.waitFor("${T::class.java.simpleName} showing $text") {
        host(activity).childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            ?.view?.let { AppDriver.find(it, text) } != null
    }
    return host(activity).childFragmentManager.fragments.filterIsInstance<T>().last()
}

/** Clicks the shown view with [text] under [fragment]'s view. */
fun click(fragment: Fragment, text: String) {
    val view: View = AppDriver.find(fragment.requireView(), text) ?: error("no \"$text\" on ${fragment.javaClass.simpleName}")
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}
