package app.payment.viewmodel

import androidx.lifecycle.Observer
import app.feedback.ToastData

/**
 * Shows each message of the view model as a toast on the fragment.
 */
class MessageObserver(private val fragment: BaseFragment) : Observer<ToastData> {
    override fun onChanged(toast: ToastData) {
        fragment.showToast(toast)
    }
}
