package account

import androidx.viewpager2.widget.ViewPager2
import app.ui.SeparatorView
import app.ui.TextInputField
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.deleteAccount.DeleteAccountFragment
import com.lanrevan.taaalPro.ui.screens.deleteAccount.items.confirm.DeleteAccountConfirmBottomSheet
import launch.AppDriver
import launch.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIns

/** Delete account from Preferences: the warning, the reason, the code, then the confirmation. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    @After
    fun stop() = AppDriver.finish()

    /** Preferences -> Delete Account -> Next: the reason page of the pager. */
    private fun toReason(): Pair<MainActivity, DeleteAccountFragment> {
        val (activity, preferences) = openPreferences()
        click(preferences.requireView(), "Delete Account")
        val screen = AppDriver.waitForScreen<DeleteAccountFragment>(activity)
        click(screen.requireView(), "Next")
        val pager = screen.requireView().first<ViewPager2>()!!
        // Pager index 1 is the reason page; polling currentItem waits until the pager has actually
        // moved there.
        AppDriver.waitFor("the reason page") { pager.currentItem == 1 }
        return activity to screen
    }

    /** Sends [reason] and waits for the code page. */
    private fun sendReason(screen: DeleteAccountFragment, reason: String) {
        screen.requireView().first<TextInputField>()!!.setText(reason)
        click(screen.requireView(), "Delete My Account")
        // The code page is index 2; the pager is looked up again on each poll because the helper
        // only holds the fragment.
        AppDriver.waitFor("the code page") { screen.requireView().first<ViewPager2>()!!.currentItem == 2 }
    }

    @Test
    fun reasonCodeAndConfirmationDeleteTheAccountAndRestart() {
        val (activity, screen) = toReason()
        sendReason(screen, "I found enough work")
        // lastCode stays null until the backend has handled the send-code request, so this wait
        // also shows that the request went out.
        AppDriver.waitFor("the code sent") { StandIns.backend().lastCode(PHONE) != null }
        // The code page is a child fragment of the pager screen; first throws
        // NoSuchElementException if that fragment is not attached yet.
        val page = screen.childFragmentManager.fragments.first { it is app.deleteaccount3.DeleteAccountOtpFragment }
        assertTrue(AppDriver.texts(page.requireView()).contains(PHONE))
        // The reason's answer does not turn Resend on: it waits for the countdown.
        assertFalse(AppDriver.find(page.requireView(), nz.str("Didn't receive a code?") + "\t\t" + nz.str("Resend"))!!.isEnabled)
        // Entering the backend's own code in the SeparatorView submits it; no tap is made before
        // the confirmation sheet is expected.
        page.requireView().first<SeparatorView>()!!.setText(StandIns.backend().lastCode(PHONE))
        click(sheet<DeleteAccountConfirmBottomSheet>(activity), "Yes, Delete")
        // A cleared "token" shows that deleting the account also ended the local session, which is
        // checked before the restart.
        AppDriver.waitFor("the session cleared") { prefs().getString("token") == null }
        AppDriver.waitFor("the restart") { restartRequested(activity) }
        // A second launch, with the session gone, must land on a screen whose class is simply
        // named LoginFragment.
        val again = AppDriver.launch().get()
        AppDriver.waitFor("login") { AppDriver.screen(again)?.javaClass?.simpleName == "LoginFragment" }
    }

    @Test
    fun anEmptyReasonCannotBeSent() {
        val (_, screen) = toReason()
        val field = screen.requireView().first<TextInputField>()!!
        field.setText("")
        AppDriver.settle(300)
        // The 300 ms settle lets the field's change handling run; with empty text the send button
        // must be disabled.
        assertFalse(clickable(screen.requireView(), "Delete My Account").isEnabled)
        // Two spaces and one letter enable the button, so padding around a single character still
        // counts as a reason.
        field.setText("  x")
        AppDriver.settle(300)
        assertTrue(clickable(screen.requireView(), "Delete My Account").isEnabled)
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val (_, screen) = toReason()
        sendReason(screen, "Moving abroad")
        AppDriver.waitFor("the code sent") { StandIns.backend().lastCode(PHONE) != null }
        // Chooses a six-digit code that always differs from the one the backend sent: if the sent
        // code equals the first candidate, the second is used.
        val wrong = if (StandIns.backend().lastCode(PHONE) == "000000") "111111" else "000000"
        val page = screen.childFragmentManager.fragments.first { it is app.deleteaccount3.DeleteAccountOtpFragment }
        page.requireView().first<SeparatorView>()!!.setText(wrong)
        AppDriver.waitFor("the code's error") { AppDriver.texts(page.requireView()).contains("The code is not correct") }
        // A rejected code must leave the session token in place and keep the pager on the code
        // page, index 2.
        assertNotNull(prefs().getString("token"))
        assertEquals(2, screen.requireView().first<ViewPager2>()!!.currentItem)
    }
}
