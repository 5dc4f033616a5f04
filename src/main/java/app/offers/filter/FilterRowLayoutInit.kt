/*
 * Places the owner's clear-all and show-offers buttons side by side in one layout.
 */
package app.offers.filter

import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams

class FilterRowLayoutInit(val owner: FilterView) : (RtlLinearLayout) -> Unit {
    override fun invoke(layout: RtlLinearLayout) {
        // Weights 0.4 and 0.6 split the row 2:3 in favour of the show-offers button.
        layout.addView(owner.clearAllButton, LinearParams.weightWrap(0.4f))
        layout.addView(owner.showOffersButton, LinearParams.weightWrap(0.6f))
    }
}
