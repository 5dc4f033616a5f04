/*
 * Robolectric tests of the checkout screen. Payments.checkout opens it for the signed-in provider.
 * Pay Now either loads the payment page into a web view, when a method is chosen, or leaves
 * navigation where it is.
 */
package payment

import com.lanrevan.taaalPro.R
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Checkout: the invoice and its items, the payment methods, and Pay Now with one chosen. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun paysWithTheChosenMethodInTheWebView() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        val checkout = Payments.checkout(activity)
        val texts = AppDriver.texts(checkout.requireView())
        // Each label is checked separately, so a failure names the missing one.
        for (label in listOf("Calling", "Message", "Start date", "End date", "Subtotal")) {
            assertTrue("$label in $texts", texts.contains(label))
        }
        val page = shadowOf(Payments.payNow(activity, checkout)).lastLoadedUrl
        // Any host is accepted, but the path must end in a numeric payment id, e.g. /pay/42.
        assertTrue(page, page.matches(Regex("https://.*/pay/[0-9]+")))
    }

    @Test
    fun withNoMethodChosenPayNowDoesNothing() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        val checkout = Payments.checkout(activity)
        AppDriver.find(checkout.requireView(), "Pay Now")!!.performClick()
        AppDriver.settle(500)
        // Without a chosen method, the current destination stays checkout.
        assertEquals(R.id.checkoutFragment, Payments.nav(activity).currentDestination?.id)
    }
}
