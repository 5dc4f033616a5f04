/*
 * Drives the change of number that edit profile opens as bottom-sheet destinations in the
 * navigation host: the number sheet, the country picker, and the code sheet. A generic helper
 * waits for a resumed sheet of a given type among the host's child fragments. The tests cover a
 * change to a Saudi number, with the new number checked in edit profile and in SecurePrefs, an
 * invalid number, and a wrong code.
 */
package profile

import android.provider.Settings
import androidx.fragment.app.Fragment
import app.secure.SecurePrefs
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.changeNumber.ChangeNumberBottomSheet
import com.lanrevan.taaalPro.ui.screens.changeNumber.otpBottomSheet.OtpBottomSheet
import com.lanrevan.taaalPro.ui.screens.changeNumber.pickCountry.EditPickCountryBottomSheet
import com.lanrevan.taaalPro.ui.screens.editProfile.EditProfileFragment
import launch.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignIn
import stubs.StandIns

/** Change of number from edit profile: the number sheet, its country picker and the code sheet. */
@RunWith(RobolectricTestRunner::class)
class ChangeNumberTest {

    @After
    fun stop() = AppDriver.finish()

    /** The sheet of type [T] the navigation host shows, once it has its view. */
    private inline fun <reified T : Fragment> sheet(activity: MainActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        AppDriver.waitFor(T::class.java.simpleName) {
            // Only a resumed sheet with a view counts, so an older instance still in the list is
            // not returned.
            host.childFragmentManager.fragments.any { it is T && it.isResumed && it.view != null }
        }
        // last picks the newest resumed instance, which matters when a sheet of the same type is
        // shown again, as after the country picker.
        return host.childFragmentManager.fragments.last { it is T && it.isResumed } as T
    }

    /** Edit profile and its number sheet, once the countries have loaded (Kuwait chosen). */
    private fun numberSheet(): Triple<MainActivity, EditProfileFragment, ChangeNumberBottomSheet> {
        val (activity, edit) = ProfileSteps.openEditProfile()
        // The device's id, which the change of number sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "4f1c2a9e7b3d5e60")
        AppDriver.tap(edit.requireView(), nz.str("Change Number"))
        val sheet = sheet<ChangeNumberBottomSheet>(activity)
        // "+965" shows the countries have loaded and the default one is chosen, so typing can
        // begin.
        AppDriver.waitFor("Kuwait chosen") { AppDriver.find(sheet.requireView(), "+965") != null }
        return Triple(activity, edit, sheet)
    }

    /** Types [number] in the number sheet and sends it; returns the code sheet. */
    private fun codeSheet(activity: MainActivity, sheet: ChangeNumberBottomSheet, number: String): OtpBottomSheet {
        SignIn.type(sheet.requireView(), number)
        AppDriver.tap(sheet.requireView(), nz.str("Next"))
        return sheet<OtpBottomSheet>(activity)
    }

    @Test
    fun aNewNumberWithAPickedCountryAndItsCodeShowsInEditProfile() {
        val (activity, edit, first) = numberSheet()
        first.content.phoneInput.countryView.performClick()
        val picker = sheet<EditPickCountryBottomSheet>(activity)
        AppDriver.waitFor("the countries") { AppDriver.find(picker.requireView(), "Saudi Arabia") != null }
        AppDriver.tap(picker.requireView(), "Saudi Arabia")
        // After a country is picked, the number sheet is looked up again instead of reusing the
        // first reference.
        val sheet = sheet<ChangeNumberBottomSheet>(activity)
        AppDriver.waitFor("+966 chosen") { AppDriver.find(sheet.requireView(), "+966") != null }

        val code = codeSheet(activity, sheet, "500000009")
        // The code sheet shows the number with its country code: +966 followed by 500000009.
        AppDriver.waitFor("the number on the code sheet") { AppDriver.texts(code.requireView()).any { "+966500000009" in it } }
        // No button follows the code: typing it is expected to finish the change, as the waits
        // below show.
        SignIn.type(code.requireView(), StandIns.backend().lastCode("+966500000009"))

        AppDriver.waitFor("the new number in edit profile") { AppDriver.find(edit.requireView(), "+966500000009") != null }
        assertEquals(R.id.editProfileFragment, SignIn.destination(activity))
        assertEquals("+966500000009", SecurePrefs(RuntimeEnvironment.getApplication()).getString("phone-number"))
    }

    @Test
    fun anInvalidNumberShowsTheValidatorsMessageAndSendsNothing() {
        val (activity, _, sheet) = numberSheet()
        // "123" is too short for the validator, so the sheet stays open and no code is requested.
        SignIn.type(sheet.requireView(), "123")
        AppDriver.tap(sheet.requireView(), nz.str("Next"))
        AppDriver.settle(500)
        assertNotNull(AppDriver.find(sheet.requireView(), "Phone number is not valid"))
        assertEquals(R.id.changeNumberBottomSheet, SignIn.destination(activity))
        // No code for "+965123" shows that the number never reached the backend.
        assertNull(StandIns.backend().lastCode("+965123"))
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val (activity, edit, sheet) = numberSheet()
        val code = codeSheet(activity, sheet, "50000009")
        // Picks a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        val wrong = if (StandIns.backend().lastCode("+96550000009") == "000000") "111111" else "000000"
        SignIn.type(code.requireView(), wrong)

        AppDriver.waitFor("the server's message") { AppDriver.find(code.requireView(), "The code is not correct") != null }
        assertEquals(R.id.changeNumberOtpBottomSheet, SignIn.destination(activity))
        // Edit profile still shows +96550000001, openEditProfile's default number, so the wrong
        // code changed nothing.
        assertNotNull(AppDriver.find(edit.requireView(), "+96550000001"))
    }
}
