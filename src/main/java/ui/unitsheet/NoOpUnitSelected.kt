/*
 * Shared do-nothing unit callback, used as the default selection handler.
 */
package ui.unitsheet

import placeBid.MeasurementUnit

internal class NoOpUnitSelected : (MeasurementUnit) -> Unit {
    override fun invoke(unit: MeasurementUnit) {

    }

    companion object {
        val NO_OP = NoOpUnitSelected()
    }
}
