/*
 * Lets the user pick a country in a bottom sheet and passes the choice back through an
 * activity-scoped view model. The picker view is built in getContentView and filled in setupViews.
 * It is filled either straight from the navigation arguments or, when those are empty, from a
 * fetch whose result arrives through the countriesState observer. Choosing a country stores it in
 * selectedCountry before navigating to the change-number destination.
 */
package com.lanrevan.taaalPro.ui.screens.changeNumber.pickCountry

import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.secure.Result
import app.sheet.BaseBottomSheet
import app.ui.country.CountryPickerView
import changenumber.ChangeNumberViewModel
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.ThemeColors
import ui.button.ButtonData
import countrypicker.EditPickCountryBottomSheetArgs as PickCountryArgs

class EditPickCountryBottomSheet : BaseBottomSheet() {

    // Shared with the hosting activity so the selected country reaches the change-number screen
    private val viewModel: ChangeNumberViewModel by activityViewModel()
    /**
     * Assigned only in getContentView; setupViews dereferences it, so getContentView must have run
     * first.
     */
    lateinit var countryView: CountryPickerView
    private val navArgs by navArgs<PickCountryArgs>()

    override fun getContentView(): ViewGroup {
        countryView = CountryPickerView(requireContext())
        return countryView
    }

    override fun navigateUp() {
        dismiss()
    }

    override fun setupViews() {
        when {
            // An empty argument list triggers a load instead, and the list then reaches the view
            // only through the Success branch of the observer below.
            navArgs.countries.toList().isEmpty() -> viewModel.fetchInitialData()
            else -> countryView.setCountyList(navArgs.countries.toList())
        }

        // The country is stored before navigating, so the change-number screen can read it from
        // the same activity view model when it appears.
        countryView.countrySelectedListener = { country ->
            viewModel.selectedCountry.value = country
            navigateSafely(
                ActionOnlyNavDirections(
                    R.id.goToChangeNumber
                )
            )
        }

        countryView.closeClicked = { dismiss() }
        onDismissAction = { dismiss() }
        viewModel.countriesState.observe(viewLifecycleOwner) { res ->
            when (res) {
                is Result.Empty -> countryView.showLoadingDefault()
                is Result.Failure -> {
                    // Falls back to a default localized message when the failure has no meta or no
                    // message; Retry repeats the same fetch.
                    countryView.showErrorWithDefaults(
                        message = res.meta?.errorMessage ?:
                        nz.str("Please retry again."),
                        action = ButtonData(
                                text = nz.str("Retry"),
                                buttonStyle = ThemeColors.primary
                        ) { viewModel.fetchInitialData() }
                    )
                }

                is Result.Success -> {
                    // Throws if a Success carries a null result.
                    countryView.setCountyList(res.data.result!!.items)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
