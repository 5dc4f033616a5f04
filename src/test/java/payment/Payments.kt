package payment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.data.SettingsRepository
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.checkoutDetail.CheckoutFragment
import com.lanrevan.taaalPro.ui.screens.webView.WebViewFragment
import launch.AppDriver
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

    /** Until the profile tab and home's banner link to payments: from main straight to [destination]. */
    fun open(activity: MainActivity, destination: Int) {
        AppDriver.waitFor("main") { shows(activity, R.id.mainFragment) }
        nav(activity).navigate(destination)
    }

    /** The checkout screen, from the notice's Checkout, with its payment methods shown. */
    fun checkout(activity: MainActivity): CheckoutFragment {
        open(activity, R.id.checkoutNoticeFragment)
        AppDriver.waitFor("the notice") { AppDriver.screen(activity)?.view?.let { AppDriver.find(it, "Checkout") } != null }
        AppDriver.find(AppDriver.screen(activity)!!.requireView(), "Checkout")!!.performClick()
        val checkout = AppDriver.waitForScreen<CheckoutFragment>(activity)
        AppDriver.waitFor("the methods") { checkout.checkoutView.methodsContainer.childCount > 0 }
        return checkout
    }

    /** Checkout with the first method chosen and Pay Now: the web view and the page it loads. */
    fun payNow(activity: MainActivity, checkout: CheckoutFragment = checkout(activity)): WebView {
        checkout.checkoutView.methodsContainer.getChildAt(0).performClick()
        AppDriver.find(checkout.requireView(), "Pay Now")!!.performClick()
        val web = AppDriver.waitForScreen<WebViewFragment>(activity).requireView()
        return webView(web)!!
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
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
        assertEquals("pendingPayment", sent.getStringExtra("from-page"))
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
