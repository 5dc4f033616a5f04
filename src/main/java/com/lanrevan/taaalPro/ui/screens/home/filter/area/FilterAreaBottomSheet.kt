/*
 * Lets the user pick areas for the offer filter, grouped by city. Cities come from
 * AreaFilterViewModel, and each area becomes an AreaItem that starts selected when its id is
 * already in the shared FilterState. The resulting city list is handed to AreaFilterView. Saving
 * replaces the selected areas in FilterState, emits the new state and navigates back to the main
 * filter sheet.
 */
package com.lanrevan.taaalPro.ui.screens.home.filter.area

import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import app.offers.filter.FilterState
import app.secure.Result
import app.sheet.BaseBottomSheet
import areas.AreaItem
import ui.area.CityItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import filter.area.AreaFilterView
import filter.area.AreaFilterViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ThemeColors
import ui.button.ButtonData

class FilterAreaBottomSheet : BaseBottomSheet() {

    private val filterState: FilterState by inject()
    private val areaViewModel: AreaFilterViewModel by viewModel()
    private lateinit var filterAreaView: AreaFilterView

    override fun getContentView(): ViewGroup {
        filterAreaView = AreaFilterView(requireContext())
        return filterAreaView
    }

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.behavior
            ?.run {
                // Opens the sheet fully expanded so the city list is not cut off at the peek
                // height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        filterAreaView.backClicked = {
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilter))
        }

        areaViewModel.citiesState.observeOnce(viewLifecycleOwner) {
            when (it) {
                is Result.Empty -> {
                    filterAreaView.showLoadingDefault()
                }

                is Result.Success -> {
                    val data = ArrayList<CityItem>()
                    // The response's result must be non-null here, or the !! throws; a city whose
                    // areas list is null still appears, with no area items.
                    for (city in it.data.result!!.cities) {
                        val areaItems = ArrayList<AreaItem>()
                        val selectedAreaItems = ArrayList<AreaItem>()
                        val areas = city.areas
                        if (areas != null) {
                            for (area in areas) {
                                val item = AreaItem(area.id, area.name, false)
                                // Areas already chosen in the filter start out selected
                                val isSelected = filterState.selectedAreas.contains(area.id)
                                item.isSelected = isSelected
                                // A selected item goes into both the full list and the selected
                                // list as the same AreaItem object.
                                if (isSelected) {
                                    selectedAreaItems.add(item)
                                }
                                areaItems.add(item)
                            }
                        }
                        data.add(
                            CityItem(city.id, city.name, areaItems, selectedAreaItems, emptyList(), HashMap(), false)
                        )
                    }
                    filterAreaView.setData(data)
                }

                is Result.Failure -> {
                    filterAreaView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"),
                            buttonStyle = ThemeColors.primary
                        ) {
                            // Retry asks the view model to load the cities again.
                            areaViewModel.getCities()
                        }
                    )
                }
            }
        }

        // The saved ids replace the previous area selection outright, with no merging, before the
        // main filter sheet is shown again.
        filterAreaView.saveClicked = {
            filterState.selectedAreas = it
            filterState.emitState()
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilter))
        }
    }

}
