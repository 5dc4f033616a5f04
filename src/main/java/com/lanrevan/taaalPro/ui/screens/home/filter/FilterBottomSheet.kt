/*
 * Shows the main offer filter sheet from the FilterState injected by Koin. getContentView builds a
 * FilterView from the hide-expired flag and the counts of selected areas and categories, and
 * setupViews then wires that view's callbacks, so filterView must already be assigned. Changes go
 * back into FilterState and are pushed out with emitState, while category and area choices open
 * their own sheets.
 */
package com.lanrevan.taaalPro.ui.screens.home.filter

import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import app.offers.filter.FilterState
import app.offers.filter.FilterView
import app.sheet.BaseBottomSheet
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import org.koin.android.ext.android.inject

class FilterBottomSheet : BaseBottomSheet() {

    private val filterState: FilterState by inject()
    private lateinit var filterView: FilterView

    override fun getContentView(): ViewGroup {
        val context = requireContext()
        // A hide-expired value that was never set counts as off.
        val isExpiredHidden = filterState.hideExpired ?: false
        val selectedAreasCount = filterState.selectedAreas.size
        val selectedServicesCount = filterState.selectedCategories.size

        filterView = FilterView(
            selectedServicesCount,
            selectedAreasCount,
            context,
            isExpiredHidden
        )
        return filterView
    }

    override fun setupViews() {
        filterView.closeCallback = {
            dismiss()
        }

        filterView.showOffersCallback = {
            dismiss()
        }

        filterView.selectCategoryCallback = {
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilterService))
        }

        filterView.selectAreaCallback = {
            navigateSafely(ActionOnlyNavDirections(R.id.goToFilterArea))
        }

        filterView.hideExpiredCallback = {
            filterState.hideExpired = it
            filterState.emitState()
        }

        // Each field is reset and emitted on its own, so observers receive four successive states,
        // the last with no query, no hide-expired choice and empty category and area lists.
        filterView.clearAllCallback = {
            filterState.searchQuery = null
            filterState.emitState()

            filterState.hideExpired = null
            filterState.emitState()

            filterState.selectedCategories = emptyList()
            filterState.emitState()

            filterState.selectedAreas = emptyList()
            filterState.emitState()

            dismiss()
        }

        // While any filter is active the count becomes the title, for example a count of 12 gives
        // setFilterTitle("12"); otherwise the button falls back to the plain show-offers label.
        filterState.counts.observe(viewLifecycleOwner) { size ->
            if (filterState.hasActiveFilters()){
                filterView.setFilterTitle(size.toString())
            } else{
                filterView.showOffersButton.text = "${nz.str("Show")} ${nz.str("Offer")}"
            }
        }
    }
}
