package home

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/** A bid placed from a request reloads the opportunities, so the card shows the bid. */
class BidPlacedListener(private val fragment: HomeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.createViewModel().getOpportunities(fragment.homeRequest)
    }
}
