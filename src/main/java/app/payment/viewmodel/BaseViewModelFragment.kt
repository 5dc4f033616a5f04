/*
 * Binds each new view to a view model from createViewModel, which runs on every onViewReady.
 * Messages go to a MessageObserver. An unauthorized event carrying true resets the tracker, clears
 * the session and navigates to login, while false is ignored. Both observers follow
 * viewLifecycleOwner.
 */
package app.payment.viewmodel

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lanrevan.taaalPro.R

/**
 * Fragment that observes the message and unauthorized events of its view model.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    override fun onViewReady() {
        createViewModel().also {
            it.messageEvent.observe(viewLifecycleOwner, MessageObserver(this))
            it.unauthorizedEvent.observe(
                viewLifecycleOwner,
                Observer<Boolean> {
                    if (it) {
                        settings.reset()
                        userSession.clearSession()
                        findNavController()
                            .navigate(R.id.goToLogin, null, null)
                    }
                },
            )
        }
    }

    abstract fun createViewModel(): VM
}
