/*
 * Fills the home content column: a filter row, where the results text takes the spare width beside
 * a wrapped clear button, then the presenter, which fills the remaining height.
 */
package home

import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.onesignal.a2
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing

class HomeLinearLayoutSetup(val ctx: HomeFragment2): (ItemMarginLayout) -> Unit {
    override fun invoke(it: ItemMarginLayout) {
        ctx.clearFilterView.addView(ctx.filterResultsText, LinearParams.weightWrapParent())
        ctx.clearFilterView.addView(ctx.clearButton, LinearParams.wrapContent())
        val clearFilterParams = LinearParams.matchWidthWrapHeight()
        // bottom margin keeps its default
        a2.i(clearFilterParams, baseSpacing, smallSpacing, baseSpacing, 0)
        it.addView(ctx.clearFilterView, clearFilterParams)
        // The presenter receives the opportunity list before it is added to the column.
        ctx.presenter.setupContent(ctx.opportunityList)
        val presenterParams = LinearParams.weightMatchParent()
        a2.i(presenterParams, 0, smallSpacing, 0, 0)
        it.addView(ctx.presenter, presenterParams)
    }
}
