/*
 * Robolectric tests of the pending-payment notice. The amount due is read from the backend through
 * the app's own SettingsRepository, so no figure is fixed in the test. The notice counts as loaded
 * once its Checkout button appears. With a payment already settled beforehand, Checkout stays on
 * the notice and shows a toast instead.
 */
package payment

import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.checkout.CheckoutNoticeFragment
import com.lanrevan.taaalPro.ui.screens.checkoutDetail.CheckoutFragment
import app.data.SettingsRepository
import launch.AppDriver
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The pending-payment notice: the amount due from the backend, and Checkout. */
@RunWith(RobolectricTestRunner::class)
class CheckoutNoticeTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun showsTheAmountDueAndGoesToCheckout() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        Payments.open(activity, R.id.checkoutNoticeFragment)
        val notice = AppDriver.waitForScreen<CheckoutNoticeFragment>(activity).requireView()
        // The Checkout text shows only once the amount has loaded.
        AppDriver.waitFor("the amount") { AppDriver.find(notice, "Checkout") != null }
        // execute() runs the call synchronously on the test thread, from the same Koin graph the
        // app uses.
        val due = GlobalContext.get().get<SettingsRepository>().getPaymentAmount().execute().body()!!.data!!.amount
        val texts = AppDriver.texts(notice)
        // The leading space is required: with due 5, a text ending " 5" passes but one ending "15"
        // does not.
        assertTrue("$due in $texts", due > 0 && texts.any { it.trim().endsWith(" $due") })

        AppDriver.find(notice, "Checkout")!!.performClick()
        AppDriver.waitForScreen<CheckoutFragment>(activity)
        // The checkout screen receives its origin through the "from-page" argument.
        assertEquals("pendingPayment", AppDriver.screen(activity)!!.requireArguments().getString("from-page"))
    }

    @Test
    fun withNothingDueCheckoutSaysThereIsNoInvoice() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        // Paying the pay link beforehand leaves nothing due when the notice opens.
        Payments.settle(Payments.payLink(), pay = true)
        Payments.open(activity, R.id.checkoutNoticeFragment)
        val notice = AppDriver.waitForScreen<CheckoutNoticeFragment>(activity).requireView()
        AppDriver.waitFor("the amount") { AppDriver.find(notice, "Checkout") != null }

        AppDriver.find(notice, "Checkout")!!.performClick()
        AppDriver.settle(300)
        // With no invoice, Checkout does not navigate.
        assertTrue(AppDriver.screen(activity) is CheckoutNoticeFragment)
        val toast = ShadowToast.getLatestToast()
        assertTrue(AppDriver.texts(toast.view!!).contains("You have no invoice"))
    }
}
