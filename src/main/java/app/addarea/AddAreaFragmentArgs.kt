/*
 * Holds the single editMode navigation argument and rebuilds it from a Bundle, defaulting to false
 * when the key is absent.
 */
package app.addarea

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddAreaFragmentArgs(
    val editMode: Boolean = false
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : AddAreaFragmentArgs {
            bundle.classLoader = AddAreaFragmentArgs::class.java.classLoader
            val __editMode : Boolean
            // A missing key yields false, the same as the constructor default.
            if (bundle.containsKey("editMode")) {
                __editMode = bundle.getBoolean("editMode")
            } else {
                __editMode = false
            }

            return AddAreaFragmentArgs(__editMode)
        }
    }
}
