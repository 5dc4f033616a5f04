/*
 * Drives a profile-completion screen in which the user picks an avatar, enters a name and
 * introduction, and continues to service setup. Pressing next uploads the chosen image first. Only
 * a successful upload leads to the completion request, which is built from the returned media id
 * and the current text fields. A successful completion stores the name in the session and
 * navigates onward. A failure at either step switches the view back to its content state.
 */
package com.lanrevan.taaalPro.ui.screens.addProfile

import addProfile.AddProfileView
import addProfile.AddProfileViewModel
import addProfile.completeProfile
import addProfile.uploadAvatar
import app.navigation.GoToAddServiceAction
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.payment.viewmodel.BaseViewModelFragment
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.req.CompleteProfileBody
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import imagepicker.ImagePickerDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result

class AddProfileFragment : BaseViewModelFragment<AddProfileViewModel>() {
    /**
     * Set by the picker's file callback and cleared by its delete callback; it is the only input
     * the next button reads for the upload.
     */
    private var selectedImage: File? = null
    private val viewModel : AddProfileViewModel by viewModel()
    private val addProfileView by autoClearedLazy(false) { AddProfileView(requireContext()) }

    override fun createContentView() = addProfileView
    override fun createViewModel() = viewModel

    override fun onViewReady() {
        super.onViewReady()

        // The Empty state shows the loading indicator, so the loader stays up from the upload
        // until the completion result arrives.
        viewModel.avatarUploadResult.observeOnce(viewLifecycleOwner) { result ->
            when(result){
                is Result.Empty -> {
                    addProfileView.showLoadingDefault()
                }
                is Result.Success -> {
                    val fullName = addProfileView.fullName
                    val introduction = addProfileView.introduction
                    val media = result.data.result!!.id

                    val body = CompleteProfileBody(fullName, introduction, media)
                    // Runs in viewModelScope on the IO dispatcher, so the request is tied to the
                    // ViewModel's lifetime rather than to this fragment's view.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.completeProfile(body)
                    }
                }
                is Result.Failure ->{
                    addProfileView.presenter.showContent()
                }
            }
        }

        viewModel.completeProfileResult.observeOnce(viewLifecycleOwner){
            when(it){
                is Result.Empty -> {

                }
                is Result.Success ->{
                    addProfileView.presenter.showContent()

                    //Update Information into dataholder
                    userSession.setUserName(addProfileView.fullName)

                    navigateWithParams(GoToAddServiceAction(false, true), "Registering Process")
                }
                is Result.Failure ->{
                    addProfileView.presenter.showContent()

                }
            }
        }

        addProfileView.closeCallback = {
            navigate(ActionOnlyNavDirections(R.id.goToLogin))
        }

        addProfileView.chooseProfileCallback = {
            ImagePickerDialog(false).apply {
                onFileSelected = {
                    selectedImage = it
                    addProfileView.setProfileImage(it)
                }
                // Deleting the image also disables the next button, which keeps next from being
                // pressed with no image selected.
                onDelete = {
                    selectedImage = null
                    addProfileView.imageSelected = false
                    addProfileView.nextButton.isEnabled = false
                    addProfileView.avatarUploader.setImageBitmap(null)
                }
            }.show(childFragmentManager, "")
        }

        // With no image selected no upload is started, but the tracking call below still runs.
        addProfileView.nextCallback = {
            selectedImage?.let {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.uploadAvatar(it)
                }
            }

            settings.trackCatalog(9){
                addProperty(3, userSession.getUserId())
            }
        }

    }
}
