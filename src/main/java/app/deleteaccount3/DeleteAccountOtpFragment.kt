/*
 * Runs the delete-account code screen. A six-character code from the view goes to deleteVerifyOtp
 * on the IO dispatcher. otpState then shows loading, shows the error text, or passes the returned
 * token to onTokenReceived. The resend link calls deleteReason with the view model's stored
 * reason, and reasonState results restore the content and re-enable the link. All callbacks and
 * observers are wired in onViewReady.
 */
package app.deleteaccount3

import android.view.View
import app.network.DataHolder
import app.payment.viewmodel.BaseViewModelFragment
import app.secure.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lanrevan.taaalPro.data.network.model.res.DeleteTokenRes
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import deleteaccount.DeleteAccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountOtpFragment : BaseViewModelFragment<DeleteAccountViewModel>() {

    private val deleteAccountOtpView by autoClearedLazy(false) { 
        DeleteAccountOtpView(requireContext())
    }

    /**
     * Scoped to the parent fragment, so the parent shares this instance, its reason and its
     * LiveData states; requireParentFragment throws if there is no parent fragment.
     */
    private val viewModel: DeleteAccountViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Assigned by the owner to receive the token once verification succeeds; the default
     * IgnoreStringHandler drops it.
     */
    var onTokenReceived: (String) -> Unit = IgnoreStringHandler

    /**
     * True only from a resend click on this screen until the next reasonState success or failure,
     * so other reason results leave the link's enabled state alone.
     */
    private var resendPending = false

    override fun createContentView(): View {
        return deleteAccountOtpView
    }

    override fun createViewModel(): DeleteAccountViewModel {
        return viewModel
    }

    override fun onViewReady() {
        super.onViewReady()
        // A complete code is verified on the IO dispatcher within the view model's scope
        deleteAccountOtpView.otpEntered = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.deleteVerifyOtp(it)
            }
        }

        viewModel.otpState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {
                    deleteAccountOtpView.showLoading()
                }

                is Result.Success<*> -> {
                    deleteAccountOtpView.contentView.showContent()
                    // The success payload is read as a DataHolder of DeleteTokenRes, and its token
                    // string is what onTokenReceived gets.
                    val data = it.data as DataHolder<DeleteTokenRes>
                    val token = data.result!!
                    onTokenReceived(token.token)
                }

                is Result.Failure -> {
                    deleteAccountOtpView.contentView.showContent()
                    deleteAccountOtpView.setError(it.meta?.message)
                }
            }
        }

        // Unlike otpState, an Empty reason state shows no loading here.
        viewModel.reasonState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {

                }

                is Result.Success<*>, is Result.Failure -> {
                    deleteAccountOtpView.contentView.showContent()
                    // Either outcome of a resend from this screen re-enables the link that was disabled on click.
                    if (resendPending) {
                        resendPending = false
                        deleteAccountOtpView.resendView.isEnabled = true
                    }
                }
            }
        }

        // Resending the code repeats the request with the chosen reason
        deleteAccountOtpView.resendClicked = {
            resendPending = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.deleteReason(viewModel.reason)
            }
        }

        // The number shown under the description comes from the phoneNumber argument; when it is
        // missing the text stays as created.
        val phoneNumber = arguments?.getString("phoneNumber")
        if (phoneNumber != null) {
            deleteAccountOtpView.setPhoneNumber(phoneNumber)
        }
    }
}
