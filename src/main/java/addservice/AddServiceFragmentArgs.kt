/*
 * Holds the add-service screen's two navigation flags, both false by default. fromBundle rebuilds
 * them from a Bundle, reading the "editMode" and "fromRegister" keys and falling back to false for
 * any key that is absent.
 */
package addservice

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddServiceFragmentArgs (
    val editMode: Boolean = false,
    val fromRegister: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddServiceFragmentArgs {
            bundle.classLoader = AddServiceFragmentArgs::class.java.classLoader
            val __editMode = if (bundle.containsKey("editMode")) bundle.getBoolean("editMode") else false
            val __fromRegister = if (bundle.containsKey("fromRegister")) bundle.getBoolean("fromRegister") else false
            return AddServiceFragmentArgs(__editMode, __fromRegister)
        }
    }
}
