package app.results

import androidx.activity.result.ActivityResultCallback
import com.lanrevan.taaalPro.ui.screens.payment.status.success.PaymentSuccessFragment

/**
 * The answer to the storage permission the receipt screenshot asked for: once granted, the
 * screenshot is taken again and saved; refused, nothing is saved.
 */
class FragmentResultCallback(private val fragment: PaymentSuccessFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) fragment.successView.onSnapshotClicked()
    }
}
