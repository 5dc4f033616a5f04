/*
 * Describes navigation to the preferences destination through R.id.goToPreferences, carrying phone
 * as a String argument under the key phone.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToPreferencesAction(
    val phone: String,
): NavDirections {
    override fun getArguments(): Bundle
        {
            return Bundle().apply {
                putString("phone", phone)
            }
        }

    override fun getActionId(): Int = R.id.goToPreferences

    override fun toString(): String = "GoToPreferences(phone=$phone)"
}
