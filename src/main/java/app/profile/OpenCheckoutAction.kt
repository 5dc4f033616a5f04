/*
 * Goes to checkout through the goToCheckout action and passes "Profile" along to
 * navigateWithParams.
 */
package app.profile

import androidx.navigation.ActionOnlyNavDirections
import com.lanrevan.taaalPro.R

class OpenCheckoutAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateWithParams(ActionOnlyNavDirections(R.id.goToCheckout), "Profile")
    }
}
