/*
 * Shows a bottom sheet where the user picks services grouped by category, starting from the
 * service ids already stored in the shared FilterState. It builds its own view in getContentView
 * and then wires that view in setupViews. A single observation of the view model's categories
 * result either shows loading, builds one CategoryItem per category with its services pre-checked,
 * or shows an error whose retry button reloads the categories. Saving replaces the stored
 * selection, emits the store's state and navigates to the filter screen; back navigates there
 * without changing anything.
 */
package com.lanrevan.taaalPro.ui.screens.home.filter.service

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import app.sheet.BaseBottomSheet
import app.offers.filter.FilterState
import app.servicefilter.FilterServiceViewModel
import app.servicefilter.ServiceFilterView
import app.secure.Result
import ui.category.CategoryItem
import app.ui.checklist.CheckItem
import ui.button.ButtonData
import ui.ThemeColors
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class FilterServiceBottomSheet : BaseBottomSheet() {

    /**
     * Assigns the lateinit filterServiceView as a side effect; setupViews reads that field, so
     * calling it before this method throws.
     */
    override fun getContentView(): ViewGroup {
        filterServiceView = ServiceFilterView(requireContext())
        return filterServiceView
    }

    private val viewModel by viewModel<FilterServiceViewModel>()
    private lateinit var filterServiceView: ServiceFilterView

    /**
     * The sheet reads selectedCategories from this injected store to pre-check services and writes
     * the new selection back into it on save.
     */
    private val filterStateStore: FilterState by inject<FilterState>()

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        viewModel.categoriesResult.observeOnce(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Empty -> {
                    filterServiceView.showLoadingDefault()
                }

                is Result.Success -> {
                    // The !! throws if a Success carries a null result.
                    val cations = state.data.result!!.items.map { category ->
                        // All services of the category, plus the ones already selected
                        val services = ArrayList<CheckItem>()
                        val selectedServices = ArrayList<CheckItem>()
                        // When services is null, the category gets two empty lists. For example,
                        // service ids 3 and 5 with a stored selection of {5} give services [3, 5]
                        // and selected [5].
                        category.services?.forEach {
                            // A service starts checked when its id is in the stored selectedCategories.
                            // Each checked item goes into both lists as the same instance.
                            val item = CheckItem(it.id, it.name, filterStateStore.selectedCategories.contains(it.id))
                            if (item.checked) {
                                selectedServices.add(item)
                            }
                            services.add(item)
                        }
                        CategoryItem(
                            category.id,
                            category.name,
                            services,
                            selectedServices,
                            emptyList(),
                            HashMap(),
                            false
                        )
                    }
                    filterServiceView.setData(cations)
                }

                is Result.Failure -> {
                    filterServiceView.showErrorWithDefaults(
                        nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary,
                        ) {
                            // The retry reloads categories on the IO dispatcher inside the view
                            // model's scope.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.loadCategories()
                            }
                        }
                    )
                }

                else -> {

                }
            }
        }
        filterServiceView.backClicked = {
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilter))
        }
        // The saved ids replace the stored selection outright rather than being merged with it,
        // and the state is emitted before navigating.
        filterServiceView.saveClicked = {
            filterStateStore.selectedCategories = it
            filterStateStore.emitState()
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilter))
        }
    }

}
