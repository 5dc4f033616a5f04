package app.profile

import androidx.navigation.ActionOnlyNavDirections
import com.lanrevan.taaalPro.R

/**
 * This class handles the Contact Us action, it navigates to the contact us screen
 *
 * @param[fragment] ProfileFragment to perform the navigation
 */
class ContactUsAction(private val fragment: ProfileFragment) : () -> Unit {
    /**
     * Plain action id with no arguments, so nothing needs to be passed along.
     */
    override fun invoke() = fragment.navigate(ActionOnlyNavDirections(R.id.goToContactUs))
}
