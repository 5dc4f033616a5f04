package signin

import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.secure.SecurePrefs
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.screens.login.LoginFragment
import com.lanrevan.taaalPro.ui.screens.verification.VerificationFragment
import launch.AppDriver
import launch.first
import org.robolectric.RuntimeEnvironment

/** Steps the sign-in tests share: a start that reaches login, typing, and where navigation is. */
object SignIn {

    /** A new install that chose its language and saw onboarding: the splash goes to login. */
    fun startAtLogin(): Pair<MainActivity, LoginFragment> {
        AppDriver.freshInstall()
        SecurePrefs(RuntimeEnvironment.getApplication()).run {
            putBoolean("choose_language", true)
            putBoolean("on_boarding", true)
        }
        // The device's id, which the code request sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "4f1c2a9e7b3d5e60")
        val activity = AppDriver.launch().get()
        val login = AppDriver.waitForScreen<LoginFragment>(activity)
        AppDriver.waitFor("Kuwait chosen") { AppDriver.find(login.requireView(), "+965") != null }
        return activity to login
    }

    /** Login with [number] sent: the code screen. */
    fun codeScreenFor(number: String): Pair<MainActivity, VerificationFragment> {
        val (activity, login) = startAtLogin()
        type(login.requireView(), number)
        login.viewHolder.sendButton.performClick()
        return activity to AppDriver.waitForScreen<VerificationFragment>(activity)
    }

    /** Types [text] into the first text field under [view]. */
    fun type(view: View, text: String) {
        view.first<EditText>()!!.setText(text)
        AppDriver.settle(200)
    }

    fun destination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as? NavHostFragment)
            ?.navController?.currentDestination?.id
}
