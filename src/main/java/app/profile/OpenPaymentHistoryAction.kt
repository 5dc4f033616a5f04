/*
 * Goes to the payment history screen through the goToPaymentHistory action, which takes no
 * arguments.
 */
package app.profile

import androidx.navigation.ActionOnlyNavDirections
import com.lanrevan.taaalPro.R

class OpenPaymentHistoryAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate(ActionOnlyNavDirections(R.id.goToPaymentHistory))
    }
}
