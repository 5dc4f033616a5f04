/*
 * Holds the id navigation argument for the payment-failed sheet and rebuilds it from a Bundle,
 * falling back to -1 when the key is missing.
 */
package app.paymentfailed

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentFailedBottomSheetArgs(
    val id: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFailedBottomSheetArgs {
            bundle.classLoader = PaymentFailedBottomSheetArgs::class.java.classLoader
            val __id : Int
            // The key is checked first because getInt on an absent key returns 0, which would hide
            // the -1 default.
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                __id = -1
            }
            return PaymentFailedBottomSheetArgs(__id)
        }
    }
}
