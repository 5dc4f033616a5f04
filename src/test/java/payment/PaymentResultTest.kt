/*
 * Robolectric tests of the pages reached when the payment page returns through the app's own URL
 * scheme. returnFromPage signs in, launches, presses Pay Now and finishes the web page as paid or
 * not. Other tests reach the pages directly through Payments.started and returnTo. Native graphics
 * mode lets the receipt be drawn, so the download icon yields real PNG bytes.
 */
package payment

import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.payment.paymentDetail.PaymentDetailFragment
import com.lanrevan.taaalPro.ui.screens.payment.status.fail.PaymentFailedBottomSheet
import com.lanrevan.taaalPro.ui.screens.payment.status.success.PaymentSuccessFragment
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import java.io.ByteArrayOutputStream
import com.lanrevan.LanrevanUtils.nz
import dimens.Dimens
import launch.AppDriver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment page's return URL leaves the web view for the success page or the failed sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentResultTest {

    @After
    fun stop() = AppDriver.finish()

    private fun returnFromPage(pay: Boolean): MainActivity {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        // finishPage returns the activity that handles the page's return URL.
        return Payments.finishPage(activity, Payments.payNow(activity), pay)
    }

    @Test
    fun aPaidPaymentShowsItsReceiptAndGoesToItsDetail() {
        val activity = returnFromPage(pay = true)
        val success = AppDriver.waitForScreen<PaymentSuccessFragment>(activity).requireView()
        // "Payment ID" appears only once the receipt has loaded.
        AppDriver.waitFor("the receipt") { AppDriver.find(success, "Payment ID") != null }
        val texts = AppDriver.texts(success)
        for (label in listOf("Subtotal", "Payment ID", "Date & Time", "Payment Method")) {
            assertTrue("$label in $texts", texts.contains(label))
        }
        assertTrue(texts.toString(), texts.any { it.startsWith("PAY") })

        // The download icon saves a picture of the receipt to the gallery.
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val image = ByteArrayOutputStream()
        // Writes to the first inserted image's Uri land in this buffer, so the saved picture can
        // be read back.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image)
        val titleBar = (AppDriver.screen(activity) as PaymentSuccessFragment).successView.getChildAt(0) as ViewGroup
        // The icon sits at the title bar's start in right-to-left layouts and at its end
        // otherwise.
        titleBar.getChildAt(if (Dimens.isRtl()) 0 else titleBar.childCount - 1).performClick()
        AppDriver.waitFor("the picture") { image.size() > 0 }
        // single() also requires exactly one insert.
        assertEquals("image/png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // Bytes 1 to 3 of a PNG signature spell "PNG".
        assertEquals("PNG", String(image.toByteArray(), 1, 3))

        AppDriver.find(success, "Detail")!!.performClick()
        val detail = AppDriver.waitForScreen<PaymentDetailFragment>(activity).requireView()
        AppDriver.waitFor("the detail") { AppDriver.find(detail, "Payment Success") != null }
        Payments.nav(activity).popBackStack()
        // Back from the detail, the success page must show Go Home again.
        AppDriver.waitFor("Go Home") { AppDriver.screen(activity)?.view?.let { AppDriver.find(it, "Go Home") } != null }
        AppDriver.find(AppDriver.screen(activity)!!.requireView(), "Go Home")!!.performClick()
        AppDriver.waitFor("main") { Payments.nav(activity).currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun aCancelledPaymentShowsTheFailedSheetWithItsReason() {
        val activity = returnFromPage(pay = false)
        // The failed sheet is a child of the navigation host rather than a destination, so it is
        // found there.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        AppDriver.waitFor("the failed sheet") {
            host.childFragmentManager.fragments.any { it is PaymentFailedBottomSheet && it.view != null }
        }
        val sheet = host.childFragmentManager.fragments.first { it is PaymentFailedBottomSheet }
        AppDriver.waitFor("the reason") { AppDriver.find(sheet.requireView(), "The payment was cancelled") != null }
        val texts = AppDriver.texts(sheet.requireView())
        assertTrue(texts.toString(), texts.contains("Reason") && texts.contains("Track ID"))
        AppDriver.find(sheet.requireView(), "Go Home")!!.performClick()
        AppDriver.waitFor("main") { Payments.nav(activity).currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun aReceiptThatFailsToLoadOffersRetry() {
        AppDriver.signedIn()
        Payments.started()
        val activity = Payments.returnTo("taaalproapp://payment/success?id=987654")
        val success = AppDriver.waitForScreen<PaymentSuccessFragment>(activity).requireView()
        // The receipt for this id fails to load, so the page shows Retry.
        AppDriver.waitFor("the error") { AppDriver.find(success, nz.str("Retry")) != null }
        // No receipt field is shown alongside the error.
        assertEquals(null, AppDriver.find(success, "Payment ID"))
    }

    @Test
    fun withNoPaymentIdBothPagesGoToMain() {
        AppDriver.signedIn()
        Payments.started()
        // An id of -1 on either the success or the failed URL must lead to the main screen; each
        // URL is handled by its own activity.
        for (url in listOf("taaalproapp://payment/success?id=-1", "taaalproapp://payment/failed?id=-1")) {
            val activity = Payments.returnTo(url)
            AppDriver.waitFor("main after $url") { Payments.shows(activity, R.id.mainFragment) }
        }
    }
}
