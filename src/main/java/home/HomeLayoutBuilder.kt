/*
 * Assembles the home screen inside a given container. A header frame configured by HomeFrameSetup
 * goes on top. Below it sits the screen's root coordinator, holding the header layout and a
 * scrolling container built by HomeLinearLayoutSetup.
 */
package home

import android.widget.FrameLayout
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.CoordinatorParams
import app.ui.layout2.LinearParams
import com.google.android.material.appbar.AppBarLayout

class HomeLayoutBuilder(private val screen: HomeFragment2) : Function1<ItemMarginLayout, Unit> {
    override fun invoke(container: ItemMarginLayout) {
        val headerContainer = FrameLayout(container.context)
        HomeFrameSetup(screen).invoke(headerContainer)
        container.addView(headerContainer, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())

        val coordinator = screen.root
        coordinator.addView(screen.headerLayout, CoordinatorParams(-2))
        val scrollContainer = com.onesignal.i_2.k(coordinator) { HomeLinearLayoutSetup(screen)(it) }
        val scrollParams = CoordinatorParams(-1).apply {
            // ScrollingViewBehavior makes the coordinator lay this view out beneath an
            // AppBarLayout sibling.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
        coordinator.addView(scrollContainer, scrollParams)
        // Weighted params let the coordinator take the height left below the header frame.
        container.addView(coordinator, LinearParams.LinearParamsBuilder.weightMatchParent())
    }
}
