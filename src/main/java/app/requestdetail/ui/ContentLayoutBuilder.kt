/*
 * Stacks the screen's detail views top to bottom in a fixed order: user card, countdown timer, bid
 * panel and book view. Only the timer and bid panel get the small spacing value. The book view
 * goes last with weightMatchParent params.
 */
package app.requestdetail.ui

import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams.LinearParamsBuilder
import views.getStartGravity

class ContentLayoutBuilder(
    val screen: RequestDetailView
) : Function1<ItemMarginLayout, Unit> {

    override fun invoke(root: ItemMarginLayout) {
        root.gravity = getStartGravity()

        root.addView(screen.userCard, LinearParamsBuilder.matchWidthWrapHeight())

        root.addView(
            screen.countdownTimer,
            LinearParamsBuilder
                .matchWidthWrapHeight()
                .apply {
                    // The same a2.i call with getSmallSpacing is repeated for the bid panel below;
                    // the user card and book view get none.
                    a2.i(this, 0, getSmallSpacing(), 0, 0)
                }
        )

        root.addView(
            screen.bidPanel,
            LinearParamsBuilder
                .matchWidthWrapHeight()
                .apply {
                    a2.i(this, 0, getSmallSpacing(), 0, 0)
                }
        )

        // The book view is the only weighted child, added last after the fixed-height rows.
        root.addView(screen.bookView, LinearParamsBuilder.weightMatchParent())
    }
}
