/*
 * Shows a bottom sheet where the user picks a unit of measurement for the book's service category.
 * It fetches the units through a BidViewModel shared with the request-detail back-stack entry and
 * shows a loading, error or list state for each Result it observes. A picked unit is written back
 * to that shared view model before moving on to bid entry. The observer is attached before the
 * fetch starts, so the view model's first emission is rendered.
 */
package com.lanrevan.taaalPro.ui.screens.placeBid.unitSelection

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import placeBid.BidViewModel
import placeBid.MeasurementUnit
import app.requestdetail.ui.GoToEnterBidAction
import app.secure.Result
import app.sheet.BaseBottomSheet
import ui.ThemeColors
import ui.unitsheet.UnitOfMeasurementBottomSheetArgs
import ui.unitsheet.UnitOfMeasurementSheet

class UnitOfMeasurementBottomSheet : BaseBottomSheet() {
    private val args by navArgs<UnitOfMeasurementBottomSheetArgs>()
    /**
     * Scoping to the requestDetailFragment back-stack entry means this sheet gets the same
     * BidViewModel instance as anything else scoped to that entry. getBackStackEntry throws if
     * that destination is not on the back stack.
     */
    private val bidViewModel by viewModel<BidViewModel>(ownerProducer = {
        findNavController().getBackStackEntry(R.id.requestDetailFragment)
    })
    private lateinit var unitOfMeasurementView: UnitOfMeasurementSheet
    override fun getContentView(): ViewGroup {
        // setupViews reads this lateinit field, so it relies on getContentView having run first.
        unitOfMeasurementView = UnitOfMeasurementSheet(requireContext())
        return unitOfMeasurementView
    }

    override fun setupViews() {
        bidViewModel.unitOfMeasurementsLive.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Empty -> {
                    unitOfMeasurementView.showLoadingDefault()
                }

                is Result.Failure -> {
                    // Retry repeats the same category request, and its new Result arrives through
                    // the observer above.
                    unitOfMeasurementView.showErrorWithDefaults(
                        message = nz.str("Please retry again."),
                        action = ButtonData(
                            text = nz.str("Retry"), action = {
                                bidViewModel.getUnitOfMeasurement(
                                    args.book.service.category.id
                                )
                            }, buttonStyle = ThemeColors.primary
                        )
                    )
                }

                is Result.Success -> {
                    // Only id and name are copied from each server item into MeasurementUnit.
                    unitOfMeasurementView.setUnits(result.data.result!!.items.map {
                        MeasurementUnit(
                            id = it.id, name = it.name
                        )
                    })
                }
            }
        })
        // This runs after the observer is registered, so loading, failure or success from this
        // call is all rendered.
        bidViewModel.getUnitOfMeasurement(args.book.service.category.id)
        // The unit is stored in the shared view model before navigation, and the same book
        // argument is passed on to bid entry.
        unitOfMeasurementView.unitSelected = { unit ->
            bidViewModel.selectedUnit.setValue(unit)
            navigateSafely(GoToEnterBidAction(args.book))
        }
        unitOfMeasurementView.onCloseClicked = { dismiss() }
    }
}
