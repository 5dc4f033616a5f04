/*
 * Fills a layout with the filter sheet's content in this order: hide-expired toggle, divider,
 * category row, divider, area row, then a nested layout for the buttons.
 */
package app.offers.filter

import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.addDivider
import com.onesignal.i_2

class FilterColumnLayoutInit(val owner: FilterView) : (ItemMarginLayout) -> Unit {
    override fun invoke(layout: ItemMarginLayout) {
        layout.addView(owner.hideExpiredToggle, LinearParams.matchWidthWrapHeight())
        layout.addDivider()
        layout.addView(owner.categoryRow, LinearParams.matchWidthWrapHeight())
        layout.addDivider()
        layout.addView(owner.areaRow, LinearParams.matchWidthWrapHeight())
        // No divider comes before the button row, and FilterRowLayoutInit supplies its contents.
        layout.addView(i_2.e(layout) { FilterRowLayoutInit(owner)(it) }, LinearParams.matchWidthWrapHeight())
    }
}
