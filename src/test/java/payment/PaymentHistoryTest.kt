package payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.payment.paymentDetail.PaymentDetailFragment
import com.lanrevan.taaalPro.ui.screens.payment.paymentHistory.PaymentHistoryFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment history: the provider's payments a page at a time; a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {

    @After
    fun stop() = AppDriver.finish()

    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun listsPaymentsAPageAtATimeAndARowOpensItsDetail() {
        AppDriver.signedIn()
        val activity = AppDriver.launch().get()
        repeat(20) { Payments.settle(Payments.payLink(), pay = false) }
        Payments.settle(Payments.payLink(), pay = true)

        Payments.open(activity, R.id.paymentHistoryFragment)
        val history = AppDriver.waitForScreen<PaymentHistoryFragment>(activity).requireView()
        val list = recycler(history)!!
        val rows = (list.adapter as ConcatAdapter).adapters[0]
        AppDriver.waitFor("the first page") { rows.itemCount == 20 }
        list.scrollToPosition(19)
        AppDriver.waitFor("the second page") { rows.itemCount == 21 }

        list.scrollToPosition(0)
        AppDriver.settle(300)
        val paid = list.getChildAt(0)
        assertTrue(AppDriver.texts(paid).toString(), AppDriver.texts(paid).any { it.startsWith("ID PAY") })
        paid.performClick()
        val detail = AppDriver.waitForScreen<PaymentDetailFragment>(activity).requireView()
        AppDriver.waitFor("the receipt") { AppDriver.find(detail, "Payment Success") != null }
    }
}
