/*
 * Hosts the edit-profile screen: it loads the user, fills the view and keeps the shared user
 * session in step with what the server returns. Three event streams from the view model drive the
 * UI: userResult for loading, updateResult for saving and mediaResult for the media step. View
 * callbacks feed edits, navigation and image picking back in. ProfileImageHandler and
 * ClearImageAction write the selected file into profileImageFile, and saveEdits later reads that
 * field. A "numberChanged" fragment result triggers a fresh load.
 */
package com.lanrevan.taaalPro.ui.screens.editProfile

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import app.secure.Result
import imagepicker.ImagePickerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.editprofile.EditProfileView
import app.editprofile.EditProfileViewModel
import app.editprofile.GoToAddAreaAction
import app.navigation.GoToAddServiceAction
import app.network.DataHolder
import ui.ThemeColors
import java.io.File

class EditProfileFragment : BaseViewModelFragment<EditProfileViewModel>() {
    val editProfile by autoClearedLazy(false) { EditProfileView(requireContext()) }

    private val viewModel by viewModel<EditProfileViewModel>()

    override fun createContentView(): View = editProfile
    override fun createViewModel() = viewModel
    override fun onViewReady() {
        super.onViewReady()
        viewModel.loadUser()
        viewModel.userResult.observeEvent(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is Result.Empty -> editProfile.showLoadingDefault()
                is Result.Success -> {
                    // Success is expected to carry a non-null user; a null result throws here.
                    val user = result.data.result!!
                    editProfile.setUser(user)
                    // Keeps the shared user name and phone in step with the loaded profile.
                    userSession.setUserName(user.fullName)
                    userSession.setPhoneNumber(user.phoneNumber)
                }
                is Result.Failure -> editProfile.showErrorWithDefaults(
                    message = nz.str("Please retry again."),
                    action = ButtonData(nz.str("Retry"), ThemeColors.primary, ReloadAction(this))
                )
                else -> {}
            }
        }

        viewModel.updateResult.observeEvent(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is Result.Failure -> {
                    // On failure the save button is re-enabled and the content view restored, so
                    // the user can edit and save again.
                    editProfile.saveButton.isEnabled = true
                    editProfile.contentView.showContent()
                }
                is Result.Success<DataHolder<User>> -> {
                    val user = result.data.result!!
                    userSession.setUserName(user.fullName)
                    userSession.setPhoneNumber(user.phoneNumber)
                    userSession.setAreas(user.agent.areas)
                    userSession.setServices(user.agent.services)
                    // The session fields are written before identifyUser runs and before the
                    // screen is popped.
                    settings.identifyUser()
                    findNavController().popBackStack()
                }
                else -> {}
            }
        }
        // mediaResult uses the same failure recovery as updateResult, and its Empty state shows
        // the loader just as the user load does.
        viewModel.mediaResult.observeEvent(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is Result.Empty -> editProfile.showLoadingDefault()
                is Result.Failure -> {
                    editProfile.saveButton.isEnabled = true
                    editProfile.contentView.showContent()
                }
                else -> {}
            }
        }

        editProfile.onChangeNumberClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToChangeNumber))
        }
        // profileImageFile is read at click time, so it holds the file the picker last set, or
        // null after the image was cleared.
        editProfile.onSaveClicked = { fullName, introduction ->
            viewModel.saveEdits(profileImageFile, fullName, introduction)
        }
        editProfile.onBackClicked = {
            findNavController().popBackStack()
        }
        editProfile.onServicesClicked = {
            navigateWithParams(
                GoToAddServiceAction(true, false),
                "Edit Profile"
            )
        }
        editProfile.onAreasClicked = {
            navigate(GoToAddAreaAction(true))
        }
        editProfile.onEditClicked = {
            ImagePickerDialog(false).apply {

                // Both callbacks hold the fragment and write into its profileImageFile and
                // editProfile view.
                onFileSelected = ProfileImageHandler(this@EditProfileFragment)
                onDelete = ClearImageAction(this@EditProfileFragment)
                show(this@EditProfileFragment.childFragmentManager, "")
            }

        }
        // A completed number change reloads the user, so the new number shows here.
        requireActivity().supportFragmentManager.setFragmentResultListener("numberChanged", viewLifecycleOwner) { _, _ ->
            viewModel.loadUser()
        }
    }
    /**
     * Null means no new image was picked or the image was removed; only the picker callbacks and
     * the save callback use it.
     */
    var profileImageFile: File? = null
}
