/*
 * Shows the final account-deletion sheet and sends the confirm request with the delete token from
 * the navigation arguments, turned into a bearer token. The view model's confirmState decides the
 * outcome. On success it shows a toast, records an event, resets settings, clears the session,
 * posts a "deleteAccount" result to the activity's fragment manager and closes the sheet. On
 * failure it shows the server message or a default one and re-enables the delete button.
 */
package com.lanrevan.taaalPro.ui.screens.deleteAccount.items.confirm

import android.os.Bundle
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.deleteaccount2.DeleteAccountBottomSheet
import app.deleteaccount2.DeleteAccountConfirmArgs
import app.secure.Result
import deleteaccount.DeleteAccountViewModel
import app.feedback.ToastData
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sheet.BaseBottomSheet
import app.extensions.toBearerToken

class DeleteAccountConfirmBottomSheet : BaseBottomSheet() {
    private val viewModel by viewModel<DeleteAccountViewModel>()
    val args by navArgs<DeleteAccountConfirmArgs>()
    private lateinit var deleteView: DeleteAccountBottomSheet

    override fun getContentView(): ViewGroup {
        // setupViews reads deleteView, so this assignment has to happen first or the lateinit
        // access throws.
        deleteView = DeleteAccountBottomSheet(requireContext())
        return deleteView
    }

    override fun setupViews() {
        deleteView.deleteCallback = {
            viewModel.confirmDelete(args.deleteToken.toBearerToken())
        }
        deleteView.closeClicked = {
            dismiss()
        }
        viewModel.confirmState.observe(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is Result.Success -> {
                    postEvent(ToastData("Your account has been deleted successfully", true))
                    settings.trackCatalog(15) {
                        addProperty(3, mainModel.getUserId())
                    }
                    settings.reset()
                    mainModel.clearSession()
                    // Listeners for "deleteAccount" on the activity's fragment manager receive
                    // this; the empty Bundle carries no data.
                    requireActivity().supportFragmentManager.setFragmentResult("deleteAccount", Bundle(0))
                    dismiss()
                }
                is Result.Failure -> {
                    val errorMessage = result.meta?.message ?: "Failed to delete account"
                    postEvent(ToastData(errorMessage, false))
                    // Re-enabling the button only on failure lets the user retry; success and any
                    // other state leave the button alone.
                    deleteView.deleteButton.isEnabled = true
                }
                else -> {}
            }
        }
    }
}
