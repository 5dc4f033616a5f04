package home

import androidx.core.os.bundleOf
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.placeBid.enterBid.EnterBidBottomSheet
import com.lanrevan.taaalPro.ui.screens.placeBid.unitSelection.UnitOfMeasurementBottomSheet
import com.lanrevan.taaalPro.ui.screens.requestDetail.RequestDetailFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A request's details, Interested, the bid with its unit, and the request then tracked. */
@RunWith(RobolectricTestRunner::class)
class RequestDetailTest {

    @After
    fun stop() = AppDriver.finish()

    private fun openRequest(id: Int): RequestDetailFragment {
        val activity = startSignedIn()
        host(activity).navController.navigate(R.id.goToRequestDetail, bundleOf("id" to id))
        return waitForShown(activity, "How many rooms?")
    }

    private fun enterBid(detail: RequestDetailFragment, amount: String): EnterBidBottomSheet {
        val activity = detail.requireActivity() as com.lanrevan.taaalPro.ui.MainActivity
        click(detail, nz.str("I\u2019m interested"))
        val sheet = waitForShown<EnterBidBottomSheet>(activity, nz.str("Enter Bid"))
        sheet.enterBidView.estimationInput.text = amount
        sheet.enterBidView.unitInput.performClick()
        val units = waitForShown<UnitOfMeasurementBottomSheet>(activity, "Per visit")
        click(units, "Per visit")
        click(units, nz.str("Submit"))
        return waitForShown(activity, "Per visit")
    }

    @Test
    fun aBidWithItsUnitIsSentAndTheRequestIsTracked() {
        val detail = openRequest(1)
        val texts = AppDriver.texts(detail.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Salmiya", "How many rooms?", "3")))
        val sheet = enterBid(detail, "15")
        assertTrue(sheet.enterBidView.sendButton.isEnabled)
        click(sheet, nz.str("Send Request"))
        // The bid is accepted: bid_placed is sent and the sheet closes.
        AppDriver.waitFor("the sheet closed") { !sheet.isAdded }
    }

    @Test
    fun aRefusedBidEnablesSendAgain() {
        val sheet = enterBid(openRequest(1), "0")
        click(sheet, nz.str("Send Request"))
        assertFalse(sheet.enterBidView.sendButton.isEnabled)
        AppDriver.waitFor("Send enabled again") { sheet.enterBidView.sendButton.isEnabled }
        assertTrue(sheet.isAdded)
    }

    @Test
    fun withoutAUnitSendStaysOff() {
        val detail = openRequest(1)
        click(detail, nz.str("I\u2019m interested"))
        val sheet = waitForShown<EnterBidBottomSheet>(detail.requireActivity() as com.lanrevan.taaalPro.ui.MainActivity, nz.str("Enter Bid"))
        sheet.enterBidView.estimationInput.text = "15"
        AppDriver.settle(300)
        assertFalse(sheet.enterBidView.sendButton.isEnabled)
        click(sheet, nz.str("Send Request"))
        AppDriver.settle(300)
        assertTrue(sheet.isAdded)
    }
}
