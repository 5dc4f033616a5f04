/*
 * Reads the payment detail screen's navigation arguments from a Bundle and requires an integer id.
 */
package payment.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentDetailFragmentArgs(
    val id: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentDetailFragmentArgs {
            bundle.classLoader = PaymentDetailFragmentArgs::class.java.classLoader
            // This check runs first because Bundle.getInt returns 0 for a missing key, which would
            // otherwise pass as a real id.
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id = bundle.getInt("id")
            return PaymentDetailFragmentArgs(id = id)
        }
    }
}
