package payment

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.data.SettingsRepository
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import launch.AppDriver
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** Steps the payment tests share: reaching a payment screen, and the payment page's part. */
object Payments {

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController

    /**
     * Until the main screen (and the sign-in's web view) are built: empty screens where they will
     * be, so that the splash of a signed-in start lands on "main" and the payment screens can leave
     * for them. Call right after launch.
     */
    fun placeholders(activity: MainActivity) {
        AppDriver.waitFor("the navigation host") {
            (activity.supportFragmentManager.findFragmentById(R.id.main_container) as? NavHostFragment)
                ?.let { runCatching { it.navController.graph }.isSuccess } == true
        }
        val navigator = nav(activity).navigatorProvider.getNavigator(FragmentNavigator::class.java)
        for (id in listOf(R.id.mainFragment, R.id.webViewFragment)) {
            if (nav(activity).graph.findNode(id) != null) continue
            nav(activity).graph.addDestination(navigator.createDestination().apply {
                this.id = id
                className = Fragment::class.java.name
            })
        }
    }

    /** Until the entries to payments are built: from main straight to [destination]. */
    fun open(activity: MainActivity, destination: Int) {
        placeholders(activity)
        AppDriver.waitFor("main") { nav(activity).currentDestination?.id == R.id.mainFragment }
        nav(activity).navigate(destination)
    }

    /** The link the backend gives for its invoice and first method, as the checkout asks. */
    fun payLink(): String {
        val api = GlobalContext.get().get<SettingsRepository>()
        val invoice = api.getInvoice().execute().body()!!.data!!.invoiceId
        val method = api.getMethods().execute().body()!!.data!!.methods.first().methodId
        return api.getPaymentLink(method, invoice).execute().body()!!.data!!.link
    }

    /** Pay or Cancel on the payment page at [link]; gives the return URL it ends on. */
    fun settle(link: String, pay: Boolean): String {
        val page = URL(link).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        val done = URL(link + if (pay) "/success" else "/fail").openConnection() as HttpURLConnection
        done.instanceFollowRedirects = false
        assertEquals(302, done.responseCode)
        return done.getHeaderField("Location")
    }

    /**
     * The web view hands a return URL in the app's scheme to the system, as WebViewFragment does;
     * the system starts the activity the manifest names for it.
     */
    fun returnTo(url: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("from-page", "checkout")
        val app = RuntimeEnvironment.getApplication()
        val target = intent.resolveActivity(app.packageManager)
        assertEquals(MainActivity::class.java.name, target.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent.setComponent(target)).setup().get()
            .also { placeholders(it) }
    }
}
