/*
 * Shows one request's book and user, loaded by the request id from the navigation arguments. When
 * the view is ready it wires the back and expiry callbacks, starts the fetch in the view model's
 * scope on the IO dispatcher, then observes requestResult. Empty shows loading, Success fills book
 * and user and reveals the content, and Failure shows an error with a retry button that repeats
 * the same fetch.
 */
package com.lanrevan.taaalPro.ui.screens.trackRequest

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import app.requestdetail.ui.RequestDetailView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import request.ShowBookAction
import app.requestdetail.ui.RequestDetailArgs as TrackRequestArgs
import request.TrackRequestViewModel
import app.secure.Result
import ui.ThemeColors

/**
 * TrackRequestFragment - Displays the book and user of a request.
 *
 * Loads the request whose id comes in the navigation arguments and shows a retry
 * button when loading fails.
 */
class TrackRequestFragment : BaseViewModelFragment<TrackRequestViewModel>() {

    val trackRequestView: RequestDetailView by autoClearedLazy(false) {
        RequestDetailView(requireContext())
    }

    val args: TrackRequestArgs by navArgs()

    val model: TrackRequestViewModel by viewModel()

    override fun createViewModel() = model

    override fun createContentView(): View = trackRequestView

    override fun onViewReady() {
        super.onViewReady()

        trackRequestView.onBackClicked = {
            findNavController().navigateUp()
        }

        trackRequestView.requestExpired = {
            // Report the expiry through the activity's fragment manager.
            requireActivity().supportFragmentManager.setFragmentResult(
                "requestExpired", bundleOf("requestExpired" to true)
            )
        }

        val trackRequestViewModel = model
        val requestId = args.requestId
        // The fetch returns nothing here; its outcome reaches the screen only through
        // requestResult, which is observed below.
        trackRequestViewModel.viewModelScope.launch(Dispatchers.IO) {
            trackRequestViewModel.fetchRequest(requestId)
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and a new view
        // gets the latest state again when it starts observing.
        model.requestResult.observe(viewLifecycleOwner) { state ->
            if (state is Result.Empty) {
                trackRequestView.showLoading()
            } else if (state is Result.Success) {
                // data is a pair: first is the book, second is the user.
                val book = state.data.first
                settings.track(14, ShowBookAction(this, book))
                trackRequestView.setBookDetail(state.data.first)
                trackRequestView.setUser(state.data.second)
                trackRequestView.contentView.showContent()
            } else if (state is Result.Failure) {
                // Uses a localized generic message when the failure has no meta or its
                // errorMessage is null.
                val errorMessage = state.meta?.errorMessage ?: nz.str("Please retry again.")
                val retryText = nz.str("Retry")
                trackRequestView.showError(
                    errorMessage,
                    action = ButtonData(retryText, ThemeColors.primary) {
                        // Reads the model and args again when the button is clicked, and repeats
                        // the same fetch; any state it then posts is drawn by this same observer.
                        val retryViewModel = model
                        val retryRequestId = args.requestId
                        retryViewModel.viewModelScope.launch(Dispatchers.IO) {
                            retryViewModel.fetchRequest(retryRequestId)
                        }
                    }
                )
            }
        }
    }
}
