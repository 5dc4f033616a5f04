/*
 * Navigation directions to the payment-detail destination, carrying the payment id as an Int under
 * the "id" argument key.
 */
package app.payment.success

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToPaymentDetail(val id: Int) : NavDirections {
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The key must match the one that PaymentSuccessFragmentArgs.fromBundle reads.
        bundle.putInt("id", id)
        return bundle
    }

    override fun getActionId(): Int {
        return R.id.goToPaymentDetail
    }
}
