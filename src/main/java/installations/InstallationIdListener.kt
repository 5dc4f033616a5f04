package installations

import app.secure.UserSession
import com.google.android.gms.tasks.OnSuccessListener
import com.lanrevan.taaalPro.ui.MainActivity
import org.koin.android.ext.android.get

/**
 * Keeps the installation id as the session's device id, which survives a log out.
 */
class InstallationIdListener(private val activity: MainActivity) : OnSuccessListener<String> {
    override fun onSuccess(id: String) {
        val session = activity.get<UserSession>()
        session.store.putString(session.deviceIdKey, id)
    }
}
