/*
 * A Robolectric test of payment history paging and its rows. It first seeds twenty unpaid payments
 * and one paid one, then opens the history from the profile tab. Scrolling to the end of the first
 * page loads the second. The test then opens one row of each kind and checks that its detail shows
 * success or failure.
 */
package payment

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.taaalPro.ui.screens.payment.paymentDetail.PaymentDetailFragment
import com.lanrevan.taaalPro.ui.screens.payment.paymentHistory.PaymentHistoryFragment
import com.lanrevan.LanrevanUtils.nz
import launch.AppDriver
import launch.first
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment history: the provider's payments a page at a time; a row opens its detail, paid or not. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun listsPaymentsAPageAtATimeAndARowOpensItsDetail() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        // 20 unpaid plus 1 paid gives 21 payments, one more than the first page holds.
        repeat(20) { Payments.settle(Payments.payLink(), pay = false) }
        Payments.settle(Payments.payLink(), pay = true)

        AppDriver.tap(Payments.profileTab(activity), nz.str("Payment History"))
        val history = AppDriver.waitForScreen<PaymentHistoryFragment>(activity).requireView()
        val list = history.first<RecyclerView>()!!
        // The rows are the first adapter of the concatenated list.
        val rows = (list.adapter as ConcatAdapter).adapters[0]
        AppDriver.waitFor("the first page") { rows.itemCount == 20 }
        // Scrolling to the last row of the first page triggers loading of the next, bringing the
        // count to 21.
        list.scrollToPosition(19)
        AppDriver.waitFor("the second page") { rows.itemCount == 21 }

        list.scrollToPosition(0)
        AppDriver.settle(300)
        // Row 0 is the paid payment, as its "ID PAY" text below confirms.
        val paid = list.getChildAt(0)
        assertTrue(AppDriver.texts(paid).toString(), AppDriver.texts(paid).any { it.startsWith("ID PAY") })
        paid.performClick()
        val detail = AppDriver.waitForScreen<PaymentDetailFragment>(activity).requireView()
        AppDriver.waitFor("the receipt") { AppDriver.find(detail, "Payment Success") != null }

        // Anything but "Paid" shows as canceled.
        Payments.nav(activity).popBackStack()
        val again = AppDriver.waitForScreen<PaymentHistoryFragment>(activity).requireView().first<RecyclerView>()!!
        // After returning, the rows must be laid out again before row 1 can be clicked.
        AppDriver.waitFor("the list again") { again.childCount > 1 }
        // Row 1 is unpaid, so its detail shows the failure text.
        again.getChildAt(1).performClick()
        val cancelled = AppDriver.waitForScreen<PaymentDetailFragment>(activity).requireView()
        AppDriver.waitFor("the cancelled receipt") { AppDriver.find(cancelled, "Payment Fail") != null }
    }
}
