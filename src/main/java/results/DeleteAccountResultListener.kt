package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.lanrevan.taaalPro.ui.MainActivity

/**
 * The account is deleted and the session cleared: the app starts again, at login.
 */
class DeleteAccountResultListener(private val fragment: Fragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (fragment.requireActivity() as MainActivity).restartApp()
    }
}
