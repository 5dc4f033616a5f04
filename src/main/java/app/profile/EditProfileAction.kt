package app.profile

import androidx.navigation.ActionOnlyNavDirections
import com.lanrevan.taaalPro.R

/**
 * This class handles the Edit field action, it navigates to the edit profile screen
 *
 * @param[fragment] ProfileFragment to perform the navigation
 */
class EditProfileAction(private val fragment: ProfileFragment) : () -> Unit {
    /**
     * Plain action id with no arguments, so nothing needs to be passed along.
     */
    override fun invoke() = fragment.navigate(ActionOnlyNavDirections(R.id.goToEditProfile))
}
