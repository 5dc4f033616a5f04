package signin

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.screens.login.pickCountry.PickCountryBottomSheet
import com.lanrevan.taaalPro.ui.screens.webView.WebViewFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIns
import ui.web.WebPageView

/** Login: the country picker, the phone field's rules, the code request and the legal pages. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun aCountryPickedInTheSheetAndANumberSendTheCodeAndOpenVerification() {
        val (activity, login) = SignIn.startAtLogin()
        login.viewHolder.phoneField.countryView.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        // The sheet is looked for among the child fragments of the fragment in main_container. It
        // must also have a view, because requireView below throws while it has none.
        AppDriver.waitFor("the picker") {
            host.childFragmentManager.fragments.any { it is PickCountryBottomSheet && it.view != null }
        }
        val sheet = host.childFragmentManager.fragments.first { it is PickCountryBottomSheet }
        AppDriver.waitFor("the countries") { AppDriver.find(sheet.requireView(), "Saudi Arabia") != null }
        AppDriver.tap(sheet.requireView(), "Saudi Arabia")
        AppDriver.waitFor("+966 chosen") { AppDriver.find(login.requireView(), "+966") != null }

        SignIn.type(login.requireView(), "500000001")
        login.viewHolder.sendButton.performClick()

        AppDriver.waitFor("verification") { SignIn.destination(activity) == R.id.verificationFragment }
        // The code is looked up under +966500000001, which is the picked +966 joined to the typed
        // 500000001.
        assertNotNull(StandIns.backend().lastCode("+966500000001"))
    }

    @Test
    fun sendStaysDisabledWhileThePhoneIsEmpty() {
        val (_, login) = SignIn.startAtLogin()
        assertFalse(login.viewHolder.sendButton.isEnabled)
        SignIn.type(login.requireView(), "50000001")
        assertTrue(login.viewHolder.sendButton.isEnabled)
    }

    @Test
    fun anInvalidNumberShowsTheValidatorsMessageAndSendsNothing() {
        val (activity, login) = SignIn.startAtLogin()
        SignIn.type(login.requireView(), "123")
        login.viewHolder.sendButton.performClick()
        // This is a fixed pause rather than a waitFor, because what follows checks that nothing
        // changed, and no condition can wait for that.
        AppDriver.settle(500)
        assertNotNull(AppDriver.find(login.requireView(), "Phone number is not valid"))
        assertEquals(R.id.loginFragment, SignIn.destination(activity))
        // +965123 is the default +965, which startAtLogin waits for, joined to the typed 123.
        assertNull(StandIns.backend().lastCode("+965123"))
    }

    @Test
    fun aRefusedCodeRequestShowsTheServersMessageOnTheField() {
        val (activity, login) = SignIn.startAtLogin()
        // A customer's number: the backend refuses to send a provider's code to it.
        SignIn.type(login.requireView(), "60000100")
        login.viewHolder.sendButton.performClick()
        AppDriver.waitFor("the server's message") {
            AppDriver.find(login.requireView(), "This number belongs to a customer account") != null
        }
        assertEquals(R.id.loginFragment, SignIn.destination(activity))
        assertTrue(login.viewHolder.sendButton.isEnabled)
    }

    @Test
    fun theTermsOpenInTheWebViewScreen() {
        val (activity, login) = SignIn.startAtLogin()
        val terms = login.viewHolder.termsView as TextView
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).first().onClick(terms)
        val page = AppDriver.waitForScreen<WebViewFragment>(activity)
        val web = (page.requireView() as WebPageView).webView
        // Robolectric's ShadowWebView records the URL last given to the WebView instead of
        // fetching it, so the address can be compared as a string.
        assertEquals("https://panel.example/terms", shadowOf(web).lastLoadedUrl)
    }
}
