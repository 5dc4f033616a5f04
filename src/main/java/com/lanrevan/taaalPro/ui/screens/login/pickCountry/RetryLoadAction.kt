/*
 * Retry button action that asks the sheet's view model to fetch countries again.
 */
package com.lanrevan.taaalPro.ui.screens.login.pickCountry

class RetryLoadAction(private val sheet: PickCountryBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.viewModel.getCountryList()
    }

}
