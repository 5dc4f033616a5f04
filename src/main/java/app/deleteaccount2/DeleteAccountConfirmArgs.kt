/*
 * Holds the delete token for the delete-account confirmation step and rebuilds it from a
 * navigation Bundle. A bundle that lacks the key, or carries null for it, is rejected with an
 * IllegalArgumentException.
 */
package app.deleteaccount2

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

data class DeleteAccountConfirmArgs(
    val deleteToken: String,
) : NavArgs {

    override fun toString(): String = "DeleteAccountConfirmBottomSheetArgs(deleteToken=$deleteToken)"

    companion object {
        @JvmStatic
        @SuppressLint("ParcelClassLoader")
        fun fromBundle(bundle: Bundle): DeleteAccountConfirmArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = DeleteAccountConfirmArgs::class.java.classLoader
            // A missing key and a null value are reported as separate errors. An empty string
            // passes both checks.
            if (!bundle.containsKey("deleteToken"))
                throw IllegalArgumentException("Required argument \"deleteToken\" is missing and does not have an android:defaultValue")
            val deleteToken = bundle.getString("deleteToken")
                ?: throw IllegalArgumentException("Argument \"deleteToken\" is marked as non-null but was passed a null value.")
            return DeleteAccountConfirmArgs(deleteToken)
        }
    }
}
