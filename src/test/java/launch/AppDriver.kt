package launch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import app.secure.SecurePrefs
import com.lanrevan.LanrevanUtils.CheckUpdates.CheckUpdates
import com.lanrevan.LanrevanUtils.Configuration.Configurations
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.LanrevanUtils.Localization.Localizations
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.Resources
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.squareup.picasso.PicassoProvider
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StandIns

/**
 * Runs the app as a user does: MainActivity against the stand-ins, waiting for the work the app
 * does on its own threads.
 */
object AppDriver {

    /** Forgets the SDK's singletons that an earlier test in this process left. */
    fun reset() {
        for (type in listOf(
            LanrevanUtils::class.java, Localizations::class.java, Configurations::class.java,
            Resources::class.java, NZResourceProvider::class.java, CheckUpdates::class.java,
        )) {
            type.getDeclaredField("ourInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * A new install with both stand-ins up. The host creates no content providers on its own, so
     * the one image loading needs is created here, as the device does at start.
     */
    fun freshInstall() {
        reset()
        StandIns.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * A later start of an install that chose its language, saw onboarding and signed in as the
     * backend's provider with [phone]: the session stored as verification stores it.
     */
    fun signedIn(phone: String = "+96550000001") {
        freshInstall()
        val session = StandIns.backend().signIn(phone)
        SecurePrefs(RuntimeEnvironment.getApplication()).run {
            putBoolean("choose_language", true)
            putBoolean("on_boarding", true)
            putString("token", session[0])
            putString("refresh-token", session[1])
            putInt(session[2].toInt(), "user-id")
            putString("user_name", session[3])
            putString("phone-number", phone)
        }
        // The earlier start also left the SDK's languages on disk, where a later start reads them.
        LanrevanUtils.getInstance().withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
        var stored = false
        Localizations.getInstance().fetch().subscribe({}, { throw it }, { stored = true })
        waitFor("the SDK's languages") { stored }
        reset()
    }

    /** Ends a test: the stand-ins stop and Koin, which the app started, stops too. */
    fun finish() {
        // Mixpanel's crash handler ends the JVM (exit 10); work the app left running must not end
        // the next test's JVM as the app is taken down.
        Thread.setDefaultUncaughtExceptionHandler(null)
        StandIns.stop()
        // Calls still in flight fail now; their answers reach the screens while Koin still stands,
        // not the next test's start.
        settle(300)
        GlobalContext.stopKoin()
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Runs the main looper, with the app's clock following real time so that delayed messages of
     * every looper come due, until [condition] holds; fails after [millis].
     */
    fun waitFor(what: String, millis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the app's own threads (image loading, fetches) finish what they started. */
    fun settle(millis: Long = 1_000) {
        val end = System.currentTimeMillis() + millis
        waitFor("settling", millis + 1_000) { System.currentTimeMillis() >= end }
    }

    /** The screen the navigation host shows. */
    fun screen(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.main_container)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the navigation host shows a [T] with its view, and returns it. */
    inline fun <reified T : Fragment> waitForScreen(activity: MainActivity): T {
        waitFor(T::class.java.simpleName) { (screen(activity) as? T)?.view != null }
        return screen(activity) as T
    }

    /** The texts of the shown text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [view] whose text is [text]. */
    fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The shown view with [text] under [view] (waited for), or the nearest view around it that takes the click. */
    fun clickable(view: View, text: String): View {
        waitFor("\"$text\"") { find(view, text) != null }
        var target: View = find(view, text)!!
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        return target
    }

    /** Clicks [clickable], which must be enabled, and lets the app answer. */
    fun tap(view: View, text: String) {
        val target = clickable(view, text)
        check(target.isEnabled) { "\"$text\" is disabled" }
        target.performClick()
        settle(300)
    }

    fun tap(fragment: Fragment, text: String) = tap(fragment.requireView(), text)
}

/** The first view of type [T] under this one. */
inline fun <reified T : View> View.first(): T? = firstOf(this, T::class.java)

fun <T : View> firstOf(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstOf(view.getChildAt(it), type) }
    else -> null
}
