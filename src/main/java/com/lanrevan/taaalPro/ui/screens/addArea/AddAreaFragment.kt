/*
 * Lets the user choose service areas per city, either on first setup or in edit mode, and saves
 * the additions and removals. When the view is ready, it asks the view model for cities and
 * observes three results: the city list feeds the view, the save result decides navigation, and
 * the selected-areas result is stored in the user session outside edit mode. Save and retry go
 * back through the same view model, so each click only starts a request and the observers react
 * when its result arrives.
 */
package com.lanrevan.taaalPro.ui.screens.addArea

import app.addarea.AddAreaFragmentArgs
import app.addarea.AddAreaViewModel
import app.addarea.AreaUserInfoApplier
import app.addarea.AddAreaView as AddAreaFragmentView
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import areas.AreaItem
import app.payment.viewmodel.BaseViewModelFragment
import ui.button.ButtonData
import ui.area.CityItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.Area
import com.lanrevan.taaalPro.ui.extensions.autoClearedLazy
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.secure.Result
import app.stateview.StateView
import ui.ThemeColors

class AddAreaFragment : BaseViewModelFragment<AddAreaViewModel>() {
    private val args: AddAreaFragmentArgs by navArgs()
    /**
     * Built with editMode from the navigation arguments and released when the fragment is
     * destroyed.
     */
    private val areaView by autoClearedLazy { AddAreaFragmentView(requireContext(), args.editMode) }

    private val viewModelLazy: AddAreaViewModel by viewModel()

    override fun createContentView() = areaView

    override fun createViewModel() = viewModelLazy

    override fun onViewReady() {
        super.onViewReady()

        val viewModel = createViewModel()
        viewModel.fetchCities()

        viewModel.citiesResult.observe(viewLifecycleOwner) { result ->
            when(result) {
                is Result.Empty -> areaView.showLoadingDefault()
                is Result.Success -> {
                    // Each city becomes a CityItem whose list begins with a synthetic All entry
                    // followed by the city's areas, while the areas already selected are gathered
                    // separately.
                    areaView.setData(result.data.result!!.cities.map { city ->
                        val list = mutableListOf<AreaItem>()
                        // Id -1 marks the All entry, and the check below uses that id to ignore
                        // it.
                        val all = AreaItem(-1, nz.str("All"), false)
                        list.add(all)
                        val mutableAreas = arrayListOf<AreaItem>()
                        city.areas?.forEach {
                            val item = AreaItem(it.id, it.name, it.isSelected)
                            if (item.selected) {
                                mutableAreas.add(item)
                            }
                            list.add(item)
                        }
                        val areaItem = CityItem(city.id, city.name, list, mutableAreas, mutableAreas.toMutableList(), HashMap(), false)
                        // The All entry's flag follows isAllSelected, and when it is set the entry
                        // is also selected through the city item so both agree.
                        all.selected = areaItem.isAllSelected()
                        if (all.selected) {
                            areaItem.select(all)
                        }
                        areaItem
                    }.also { items ->
                        // With no real area selected anywhere, every city starts fully selected
                        val isAllEmpty = items.all { cityItem ->
                            cityItem.subList.all { item ->
                                !item.selected || item.areaId == -1
                            }
                        }
                        // isAllEmpty holds only when every entry is unselected or has id -1: two
                        // cities with nothing chosen both get selectAll, while one chosen area
                        // anywhere leaves every city as it is.
                        if (isAllEmpty) {
                            items.forEach { cityItem -> cityItem.selectAll() }
                        }
                    })
                }

                is Result.Failure -> areaView.showErrorWithDefaults(nz.str("Please retry again."), null, null, ButtonData(nz.str("Retry"), ThemeColors.primary, ReloadAction(this)))
            }
        }

        viewModel.areasResult.observe(viewLifecycleOwner) {  result ->
            when(result) {
                is Result.Empty -> areaView.showLoadingDefault()
                is Result.Success -> {
                    // Edit mode returns to the previous screen, and first setup goes on to the
                    // main screen.
                    if (args.editMode) {
                        findNavController().popBackStack()
                    } else {
                        findNavController().navigate(R.id.goToMain, Bundle(), null)
                    }
                }
                is Result.Failure -> {
                    // On a failed save, the list is shown again and both buttons are enabled so
                    // the user can retry.
                    areaView.areaListView.showContent()
                    areaView.saveButton.isEnabled = true
                    areaView.laterButton.isEnabled = true
                }
            }
        }

        areaView.onCloseClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToMain))
        }

        areaView.laterClicked = {
            navigate(ActionOnlyNavDirections(R.id.goToMain))
        }

        areaView.onBackClicked = {
            findNavController().popBackStack()
        }

        // Only starts the update with the added and removed areas; the outcome comes back through
        // areasResult above.
        areaView.saveClicked = { toAdd, toDelete ->
            val vm = createViewModel()
            vm.updateAreas(toAdd, toDelete)
        }

        viewModel.selectedAreasResult.observe(viewLifecycleOwner) { areas ->
            if (!args.editMode) {
                userSession.setAreas(areas)
                settings.track(11, AreaUserInfoApplier(this))
            }
        }
    }
}
