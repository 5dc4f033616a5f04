package app.preferences.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The preferences screen's argument: the phone number goToPreferences puts under "phone".
 */
data class PreferencesArgs(val phoneNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreferencesArgs =
            PreferencesArgs(requireNotNull(bundle.getString("phone")) { "Required argument \"phone\" is missing" })
    }
}
