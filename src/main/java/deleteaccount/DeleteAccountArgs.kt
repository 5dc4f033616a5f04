package deleteaccount

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The delete-account screen's argument: the phone number the code is sent to.
 */
data class DeleteAccountArgs(val phoneNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeleteAccountArgs =
            DeleteAccountArgs(requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" })
    }
}
