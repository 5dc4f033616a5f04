/*
 * Fills the screen's root layout with two children, in order. The first is a scroll area built
 * through ScrollContentBuilder, which nests ContentLayoutBuilder for all detail content. The
 * second is the screen's expiryNotice, which is reused as a row holding the pass and interested
 * buttons and is pinned to the bottom.
 */
package app.requestdetail.ui

import android.view.Gravity
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2
import com.onesignal.i_2
import dimens.Dimens
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams.LinearParamsBuilder

class BottomSectionBuilder(
    val screen: RequestDetailView
) : Function1<ItemMarginLayout, Unit> {

    override fun invoke(root: ItemMarginLayout) {
        // The scroll area is added first and takes weightMatchParent params, so the action row
        // added after it sits below the content.
        root.addView(
            i_2.h(root) { ScrollContentBuilder(screen)(it) },
            LinearParamsBuilder.weightMatchParent()
        )

        root.addView(
            screen.expiryNotice.apply {
                // resetDirection runs before the two buttons are added, so they are placed under
                // the direction it leaves.
                resetDirection()

                // Pass gets weight 0.35 and Interested gets 0.65. If the row is split by weight, a
                // 360 px row gives about 126 px and 234 px.
                addView(
                    screen.passButton,
                    LinearParamsBuilder
                        .weightWrap(0.35f)
                        .apply { a2.i(this, 0, 0, Dimens.dp(4), 0) }
                )

                addView(
                    screen.interestedButton,
                    LinearParamsBuilder
                        .weightWrap(0.65f)
                        .apply { a2.i(this, Dimens.dp(4), 0, 0, 0) }
                )
            },
            LinearParamsBuilder
                .matchWidthWrapHeight()
                .apply {
                    // Gravity.BOTTOM places the action row at the bottom of the root.
                    gravity = Gravity.BOTTOM
                    a2.i(this, 0, getBaseSpacing(), 0, 0)
                }
        )
    }

}
