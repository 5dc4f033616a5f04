/*
 * Loads service categories and shows them as checklists. It sends the services the user added or
 * removed to AddServiceViewModel, and wires AddServiceView's buttons to navigation. The fragment
 * observes three view-model streams: the category list, the result of the update, and the final
 * selected services. After a successful update it goes back in edit mode; otherwise it moves on to
 * the area screen with editMode set to false.
 */
package com.lanrevan.taaalPro.ui.screens.addService

import addservice.AddServiceFragmentArgs
import addservice.AddServiceView
import addservice.AddServiceViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import ui.category.CategoryItem
import app.ui.checklist.CheckItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import ui.ThemeColors as ButtonStyles
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result

class AddServiceFragment : BaseViewModelFragment<AddServiceViewModel>()  {

    private val argument by navArgs<AddServiceFragmentArgs>()

    /**
     * The view is built lazily from the navigation arguments editMode and fromRegister, and is
     * cached, so later reads reuse the same instance.
     */
    private val addServiceView by autoClearedLazy(cacheView = true) {
        AddServiceView(requireContext(), argument.editMode, argument.fromRegister)
    }

    private val viewModel: AddServiceViewModel by viewModel()

    override fun createViewModel() = viewModel

    override fun createContentView(): View = addServiceView

    override fun onViewReady() {
        super.onViewReady()

        viewModel.getCategories()

        viewModel.categoriesState.observeOnce(viewLifecycleOwner) {
            when(it) {
                is Result.Empty -> addServiceView.showLoading()
                is Result.Success -> addServiceView.setData(it.data.result!!.items.map { cat ->
                    val services = cat.services?.map { item -> CheckItem(item.id, item.name, item.isSelected) } ?: listOf()
                    // A null services list becomes an empty category. For example, services A
                    // (selected) and B (not selected) give selected = [A]. That list is passed
                    // both as a mutable ArrayList copy and as a separate read-only copy.
                    val selected = services.filter { item -> item.checked }
                    CategoryItem(cat.id, cat.name, services, ArrayList(selected), selected.toList(), HashMap(), false)
                })
                is Result.Failure -> addServiceView.showError(
                    nz.str("Please retry again."),
                    buttonData = ButtonData(nz.str("Retry"), ButtonStyles.primary) {
                        // Retry issues the same request as the first load, so the same observer
                        // handles the new result.
                        viewModel.getCategories()
                    })
            }
        }

        viewModel.updateState.observeOnce(viewLifecycleOwner) {
            when(it) {
                is Result.Empty -> addServiceView.showLoading()
                is Result.Success -> {
                    // Edit mode returns to the previous screen. Otherwise the registration flow
                    // continues to the area screen.
                    if(argument.editMode) {
                        findNavController().navigateUp()
                    } else {
                        findNavController()
                            .navigate(R.id.goToAddArea, Bundle().apply { putBoolean("editMode", false) }, null)
                    }
                }
                is Result.Failure -> {
                    // On failure the content is shown again and both buttons are enabled, so the
                    // user can resubmit.
                    addServiceView.stateFrameLayout.showContent()
                    addServiceView.nextButton.isEnabled = true
                    addServiceView.saveButton.isEnabled = true
                }
            }
        }

        // "Later" and close lead to the same main destination.
        addServiceView.laterClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToMain))
        }

        addServiceView.onCloseClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToMain))
        }

        addServiceView.onBackClicked = {
            findNavController().navigateUp()
        }

        addServiceView.nextClicked = { toAdd, toDelete ->
            viewModel.updateServices(toAdd, toDelete)
        }

        // The selected services are stored in the user session before they are tracked.
        viewModel.selectedServices.observeOnce(viewLifecycleOwner) { selectedServices ->
            userSession.setServices(selectedServices)

            // Ids and names keep one entry per service, while category values are deduplicated.
            // For example, three services in two categories give three ids but two categoryIds.
            val ids = selectedServices.map { it.id }
            val names = selectedServices.map { it.name }
            val categoryIds = selectedServices.map { it.category.id }.distinct()
            val categoryNames = selectedServices.map { it.category.name }.distinct()

            // The four lists go to track in this fixed order, built inside the lambda.
            settings.track(10) { listOf(ids, names, categoryIds, categoryNames) }
        }

        // While enabled, back press leads to the main screen
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(argument.fromRegister) {
            // This runs only when fromRegister is true; otherwise back press keeps its default
            // behaviour. Registering with the view lifecycle removes the callback when the view
            // is destroyed.
            override fun handleOnBackPressed() {
                navigate(ActionOnlyNavDirections(R.id.goToMain))
            }
        })
    }
}
