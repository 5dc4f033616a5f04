package payment

import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.checkoutDetail.CheckoutFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.method.PaymentMethodView

/** Checkout: the invoice and its items, the payment methods, and Pay Now with one chosen. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @After
    fun stop() = AppDriver.finish()

    private fun checkout(): Pair<com.lanrevan.taaalPro.ui.MainActivity, CheckoutFragment> {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        Payments.open(activity, R.id.checkoutNoticeFragment)
        AppDriver.waitFor("the notice") { AppDriver.screen(activity)?.view?.let { AppDriver.find(it, "Checkout") } != null }
        AppDriver.find(AppDriver.screen(activity)!!.requireView(), "Checkout")!!.performClick()
        val checkout = AppDriver.waitForScreen<CheckoutFragment>(activity)
        AppDriver.waitFor("the methods") { checkout.checkoutView.methodsContainer.childCount > 0 }
        return activity to checkout
    }

    @Test
    fun paysWithTheChosenMethodInTheWebView() {
        val (activity, checkout) = checkout()
        val texts = AppDriver.texts(checkout.requireView())
        for (label in listOf("Calling", "Message", "Start date", "End date", "Subtotal")) {
            assertTrue("$label in $texts", texts.contains(label))
        }
        val method = checkout.checkoutView.methodsContainer.getChildAt(0) as PaymentMethodView
        method.performClick()
        AppDriver.find(checkout.requireView(), "Pay Now")!!.performClick()

        val nav = Payments.nav(activity)
        AppDriver.waitFor("the web view") { nav.currentDestination?.id == R.id.webViewFragment }
        val url = nav.currentBackStackEntry!!.arguments!!.getString("url")!!
        assertTrue(url, url.matches(Regex("https://.*/pay/[0-9]+")))
        assertEquals("", nav.currentBackStackEntry!!.arguments!!.getString("title"))
    }

    @Test
    fun withNoMethodChosenPayNowDoesNothing() {
        val (activity, checkout) = checkout()
        AppDriver.find(checkout.requireView(), "Pay Now")!!.performClick()
        AppDriver.settle(500)
        assertEquals(R.id.checkoutFragment, Payments.nav(activity).currentDestination?.id)
    }
}
