/*
 * A retry callback that asks the fragment's view model to fetch cities again.
 */
package com.lanrevan.taaalPro.ui.screens.addArea

class ReloadAction(val fragment: AddAreaFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.createViewModel()
        viewModel.fetchCities()
    }

}
