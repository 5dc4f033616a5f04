/*
 * Shows the delete-account form and links it to the view model. A submitted reason goes to the
 * view model on the IO dispatcher. Changes to reasonState then drive the form: Empty shows
 * loading, Success restores the content and calls onBack, and Failure restores the content and
 * re-enables the submit button. Because the view model belongs to the parent fragment, this
 * fragment needs a parent fragment before the view model is first read.
 */
package ui.deleteAccount

import android.view.View
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import deleteaccount.DeleteAccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result

class DeleteAccountFragment : BaseViewModelFragment<DeleteAccountViewModel>() {

    /**
     * Shared with the pager's host, so the code page resends with the reason given here.
     */
    private val viewModel: DeleteAccountViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Built on first access from requireContext(), so it must not be read before the fragment is
     * attached.
     */
    val deleteDescriptionView by autoClearedLazy(false) { DeleteFormView(requireContext()) }

    /**
     * A no-op by default. The owner sets it to leave the screen once deletion succeeds.
     */
    var onBack: () -> Unit = {}

    override fun createContentView(): View = deleteDescriptionView

    /**
     * Hands the base class the same parent-scoped instance this fragment observes, instead of a
     * separate one.
     */
    override fun createViewModel(): DeleteAccountViewModel = viewModel

    override fun onViewReady() {
        super.onViewReady()

        deleteDescriptionView.deleteAction = { reason ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.deleteReason(reason)
            }
        }

        // Bound to the view lifecycle, so updates stop once the view is torn down.
        viewModel.reasonState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Empty -> deleteDescriptionView.showLoadingDefault()
                is Result.Success -> {
                    deleteDescriptionView.scrollContainer.showContent()
                    onBack()
                }
                is Result.Failure -> {
                    deleteDescriptionView.scrollContainer.showContent()
                    // The form disabled the button when it was tapped. Re-enabling it here lets
                    // the user retry. On Success the button stays disabled because onBack is
                    // expected to leave the screen.
                    deleteDescriptionView.submitButton.isEnabled = true
                }
            }
        }
    }
}
