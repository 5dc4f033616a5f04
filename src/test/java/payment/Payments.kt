package payment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.data.SettingsRepository
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.checkoutDetail.CheckoutFragment
import com.lanrevan.taaalPro.ui.screens.webView.WebViewFragment
import app.profile.ProfileFragment
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import launch.AppDriver
import launch.first
import profile.ProfileSteps
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Steps the payment tests share: reaching a payment screen, and the payment page's part. */
object Payments {

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController

    fun shows(activity: MainActivity, destination: Int) =
        runCatching { nav(activity).currentDestination?.id }.getOrNull() == destination

    /** A signed-in start of the app, on the main screen. */
    fun started(): MainActivity = AppDriver.launch().get().also { activity ->
        AppDriver.waitFor("main") { shows(activity, R.id.mainFragment) }
    }

    /** Until home and notifications can reach it: from main straight to [destination]. */
    fun open(activity: MainActivity, destination: Int) {
        AppDriver.waitFor("main") { shows(activity, R.id.mainFragment) }
        nav(activity).navigate(destination)
    }

    /** The main screen's profile tab, with the user's leads and amount due loaded. */
    fun profileTab(activity: MainActivity): View {
        val main = AppDriver.waitForScreen<MainFragment>(activity)
        AppDriver.settle(300)
        ProfileSteps.tap(AppDriver.find(main.requireView().findViewById<View>(R.id.bottom_menu)!!, nz.str("Profile"))!!.parent as View)
        AppDriver.waitFor("the profile tab") {
            (main.childFragmentManager.findFragmentById(R.id.main_fragment_content) as? ProfileFragment)?.view
                ?.let { AppDriver.find(it, nz.str("Leads")) } != null
        }
        return main.childFragmentManager.findFragmentById(R.id.main_fragment_content)!!.requireView()
    }

    /** The checkout screen, from the profile tab's Checkout, with its payment methods shown. */
    fun checkout(activity: MainActivity): CheckoutFragment {
        val profile = profileTab(activity)
        AppDriver.waitFor("Checkout") { AppDriver.find(profile, nz.str("Checkout")) != null }
        AppDriver.tap(profile, nz.str("Checkout"))
        val checkout = AppDriver.waitForScreen<CheckoutFragment>(activity)
        AppDriver.waitFor("the methods") { checkout.checkoutView.methodsContainer.childCount > 0 }
        return checkout
    }

    /** Checkout with the first method chosen and Pay Now: the web view and the page it loads. */
    fun payNow(activity: MainActivity, checkout: CheckoutFragment = checkout(activity)): WebView {
        checkout.checkoutView.methodsContainer.getChildAt(0).performClick()
        AppDriver.find(checkout.requireView(), "Pay Now")!!.performClick()
        val web = AppDriver.waitForScreen<WebViewFragment>(activity).requireView()
        return web.first<WebView>()!!
    }

    /**
     * Pay or Cancel on the page the web view shows; the page's return URL comes back to the web
     * view as a browser's redirect does, and the system starts the activity the manifest names
     * for the intent the web view sends.
     */
    fun finishPage(activity: MainActivity, webView: WebView, pay: Boolean): MainActivity {
        val returnUrl = settle(shadowOf(webView).lastLoadedUrl, pay)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Redirect(Uri.parse(returnUrl)))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(returnUrl, sent.dataString)
        assertEquals("Profile", sent.getStringExtra("from-page"))
        return start(sent)
    }

    private class Redirect(private val to: Uri) : WebResourceRequest {
        override fun getUrl() = to
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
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

    /** A return URL in the app's scheme, sent to the system as the web view sends it. */
    fun returnTo(url: String): MainActivity = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun start(intent: Intent): MainActivity {
        val target = intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
        assertEquals(MainActivity::class.java.name, target.className)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(intent).setComponent(target)).setup().get()
    }
}
