package ui.deleteAccount

import android.view.View
import app.payment.viewmodel.BaseViewModelFragment
import app.payment.viewmodel.PaymentViewModel
import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import deleteaccount.DeleteAccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.secure.Result

class DeleteAccountFragment : BaseViewModelFragment() {

    /**
     * Shared with the activity, so its state outlives this fragment.
     */
    private val viewModel: DeleteAccountViewModel by activityViewModel()

    val deleteDescriptionView by autoClearedLazy(false) { DeleteFormView(requireContext()) }

    var onBack: () -> Unit = {}

    override fun createContentView(): View = deleteDescriptionView

    override fun createViewModel(): PaymentViewModel = viewModel

    override fun onViewReady() {
        super.onViewReady()

        deleteDescriptionView.deleteAction = { reason ->
            d2_2.c(viewModel).launch(Dispatchers.IO) {
                viewModel.deleteAccount(reason)
            }
        }

        // Tied to the view lifecycle, so no updates reach a destroyed view.
        viewModel.reasonState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Empty -> deleteDescriptionView.showLoadingDefault()
                is Result.Success -> {
                    deleteDescriptionView.scrollContainer.showContent()
                    // Leaving happens only on success; onBack does nothing until a caller assigns
                    // it.
                    onBack()
                }
                is Result.Failure -> {
                    deleteDescriptionView.scrollContainer.showContent()
                    // The form disables the button on tap, so a failure must re-enable it for a
                    // retry.
                    deleteDescriptionView.submitButton.isEnabled = true
                }
            }
        }
    }
}
