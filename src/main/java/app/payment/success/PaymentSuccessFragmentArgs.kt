/*
 * Typed navigation arguments holding a payment id, rebuilt from a Bundle by fromBundle.
 */
package app.payment.success

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentSuccessFragmentArgs(
    val id: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentSuccessFragmentArgs {
            bundle.classLoader = PaymentSuccessFragmentArgs::class.java.classLoader

            // A missing key gives -1, the same as the constructor default, so callers can treat -1
            // as "no id supplied".
            val id = if (bundle.containsKey("id")) {
                bundle.getInt("id")
            } else {
                -1
            }
            return PaymentSuccessFragmentArgs(id)
        }
    }
}
