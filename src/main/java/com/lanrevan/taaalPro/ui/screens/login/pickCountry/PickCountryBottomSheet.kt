/*
 * Lets the user choose a country from a CountryPickerView in a bottom sheet, using the list passed
 * as a navigation argument or, when that list is empty, fetching one through the activity-scoped
 * LoginViewModel. A chosen country is written to selectedCountry, which the login screen observes,
 * and the sheet then dismisses.
 */
package com.lanrevan.taaalPro.ui.screens.login.pickCountry

import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.sheet.BaseBottomSheet
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import app.ui.country.CountryPickerView
import app.ui.country.PickCountryBottomSheetArgs as PickCountryArgs
import app.login.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.secure.Result
import ui.ThemeColors

class PickCountryBottomSheet : BaseBottomSheet() {
    val viewModel: LoginViewModel by activityViewModel()

    override fun navigateUp() {
        dismiss()
    }

    val args by navArgs<PickCountryArgs>()
    lateinit var cardview: CountryPickerView
    override fun getContentView(): ViewGroup {
        cardview = CountryPickerView(requireContext())
        return cardview
    }

    override fun setupViews() {
        val countries = args.countries.toList()
        // A fetched list arrives through the countryListState observer below rather than from this
        // call.
        if (countries.isEmpty()) viewModel.getCountryList() else cardview.setCountyList(countries)
        cardview.countrySelectedListener = {
            viewModel.selectedCountry.value = it
            dismiss()
        }
        cardview.closeClicked = { dismiss() }

        onDismissAction = {
            dismiss()
        }
        viewModel.apply {
            countryListState.observeNotNull(viewLifecycleOwner) {
                // Empty shows a spinner, Failure shows the server message or a default with a
                // retry button, and Success fills the list; other results are ignored.
                when (it) {
                    is Result.Empty -> {
                        cardview.showLoadingDefault()
                    }

                    is Result.Failure -> {
                        cardview.showErrorWithDefaults(message = it.meta?.errorMessage
                            ?: nz.str("Please retry again."),
                            action = ButtonData(
                                text = nz.str("Retry"),
                                buttonStyle = ThemeColors.primary,
                                action = RetryLoadAction(this@PickCountryBottomSheet)
                            )
                        )
                    }

                    is Result.Success -> {

                        // Throws if a successful result carries no result body.
                        cardview.setCountyList(it.data.result!!.items)
                    }

                    else -> {}
                }

            }
        }
    }


}
