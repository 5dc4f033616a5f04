package listener

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener

/** Closes the bid sheet when the request it bids on runs out of time. */
class RequestExpiredListener(private val sheet: DialogFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("requestExpired")) sheet.dismiss()
    }
}
