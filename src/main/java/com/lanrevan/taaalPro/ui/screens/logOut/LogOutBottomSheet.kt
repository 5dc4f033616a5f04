/*
 * Asks the user to confirm logging out in a bottom sheet. Cancel dismisses the sheet, and confirm
 * runs logOut on the IO dispatcher. The result arrives through stateFlow: success tracks area
 * data, resets settings, clears the session, restarts the app and dismisses, while failure
 * re-enables the button and posts a toast.
 */
package com.lanrevan.taaalPro.ui.screens.logOut

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.MainActivity
import app.sheet.BaseBottomSheet
import app.secure.Result
import app.ui.logout.LogoutView
import app.ui.logout.LogoutViewModel
import app.feedback.ToastData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogOutBottomSheet : BaseBottomSheet() {

    override fun getContentView(): ViewGroup {
        logOutView = LogoutView(requireContext())
        return logOutView
    }

    private val logOutViewModel: LogoutViewModel by viewModel<LogoutViewModel>()
    private lateinit var logOutView: LogoutView

    override fun setupViews() {
        logOutView.cancelCallback = {
            dismiss()
        }
        logOutView.logOutCallback = {
            logOutViewModel.viewModelScope.launch(Dispatchers.IO) {
                // logOut runs off the main thread, and its outcome reaches this sheet only through
                // stateFlow below.
                logOutViewModel.logOut()
            }
        }
        logOutViewModel.stateFlow.observe(viewLifecycleOwner) { state ->
            if (state is Result.Success) {
                // The areas are read from mainModel before it is cleared below.
                settings.track(1) {
                    // The ids and names of every area are recorded as lists.
                    addProperty(14, mainModel.getAreas().map { it.id })
                    addProperty(15, mainModel.getAreas().map { it.name })
                    // City ids are deduplicated, so two areas in the same city yield one id.
                    addProperty(12, mainModel.getAreas().flatMap { listOf(it.city.id) }.distinct())
                    addProperty(13, mainModel.getAreas().flatMap { listOf(it.city.name) }.distinct())
                }
                // Tracking, reset and clearSession run in this order; the cast below throws if the
                // host activity is not a MainActivity.
                settings.reset()
                mainModel.clearSession()

                (requireActivity() as MainActivity).restartApp()

                dismiss()

            } else if (state is Result.Failure) {
                logOutView.logOutButton.isEnabled = true
                postEvent(ToastData(nz.str("Failed to log out, retry"), false))
            }
        }
    }

}
