package home

import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.screens.placeBid.enterBid.EnterBidBottomSheet
import com.lanrevan.taaalPro.ui.screens.requestDetail.RequestDetailFragment
import com.lanrevan.taaalPro.ui.screens.main.MainFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIns

/** A request's details, Interested, the bid with its unit, and the request then tracked. */
@RunWith(RobolectricTestRunner::class)
class RequestDetailTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun aBidWithItsUnitIsSentAndTheRequestIsTracked() {
        // openRequest signs in, launches and navigates, returning once the seeded question is
        // shown.
        val detail = openRequest(1)
        val texts = AppDriver.texts(detail.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Salmiya", "How many rooms?", "3")))
        // enterBid types the amount and picks the "Per visit" unit, so Send should be enabled.
        val sheet = enterBid(detail, "15")
        assertTrue(sheet.enterBidView.sendButton.isEnabled)
        AppDriver.tap(sheet, nz.str("Send Request"))
        // bid_placed reloads the request, which now carries the bid: the tracking layout, without
        // Pass and Interested.
        AppDriver.waitFor("the request tracked with the bid") {
            AppDriver.find(detail.requireView(), nz.str("Track Request")) != null
        }
        assertFalse(AppDriver.texts(detail.requireView()).contains(nz.str("I\u2019m interested")))
        // The typed "15" comes back as the bid's estimation 15f on the reloaded request.
        assertEquals(15f, detail.viewModel.book!!.myBid!!.estimation)
    }

    @Test
    fun passIsSentAndLeavesTheRequest() {
        val detail = openRequest(1)
        val activity = detail.requireActivity() as com.lanrevan.taaalPro.ui.MainActivity
        AppDriver.tap(detail, nz.str("Pass"))
        // Pass leaves the detail for the main screen.
        AppDriver.waitForScreen<MainFragment>(activity)
        AppDriver.waitFor("the pass sent") { StandIns.backend().passed("+96550000001", 1) }
    }

    @Test
    fun aRefusedBidEnablesSendAgain() {
        val sheet = enterBid(openRequest(1), "0")
        // clickable plus performClick, not tap: tap settles 300 ms, and the button must be read
        // before the refusal of the zero amount arrives.
        AppDriver.clickable(sheet.requireView(), nz.str("Send Request")).performClick()
        // Send is disabled while the bid is in flight.
        assertFalse(sheet.enterBidView.sendButton.isEnabled)
        AppDriver.waitFor("Send enabled again") { sheet.enterBidView.sendButton.isEnabled }
        // The refused bid leaves the sheet open for another try.
        assertTrue(sheet.isAdded)
    }

    @Test
    fun withoutAUnitSendStaysOff() {
        val detail = openRequest(1)
        AppDriver.tap(detail, nz.str("I\u2019m interested"))
        val sheet = waitForShown<EnterBidBottomSheet>(detail.requireActivity() as com.lanrevan.taaalPro.ui.MainActivity, nz.str("Enter Bid"))
        sheet.enterBidView.estimationInput.text = "15"
        // The text is set without a unit; the settle lets the input's listeners update the button.
        AppDriver.settle(300)
        assertFalse(sheet.enterBidView.sendButton.isEnabled)
    }

    @Test
    fun withoutAnAmountSendStaysOff() {
        assertFalse(enterBid(openRequest(1), "").enterBidView.sendButton.isEnabled)
    }

    @Test
    fun theRequestRunningOutClosesTheBidSheet() {
        AppDriver.signedIn()
        StandIns.backend().expiresIn(1, 20)
        val activity = AppDriver.launch().get()
        AppDriver.waitForScreen<MainFragment>(activity)
        val detail = openRequest(1, activity)
        AppDriver.tap(detail, nz.str("I\u2019m interested"))
        val sheet = waitForShown<EnterBidBottomSheet>(activity, nz.str("Enter Bid"))
        // waitFor advances the app's clock with real time, so the request's expiry comes due
        // within the 40 s wait.
        AppDriver.waitFor("the sheet closed as the request runs out", 40_000) { !sheet.isAdded }
    }
}
