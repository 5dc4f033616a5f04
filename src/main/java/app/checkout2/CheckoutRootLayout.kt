/*
 * Lays out the checkout screen on a given root: a scrollable area holding the total label, the
 * items container, the method label and the methods container in that order, followed by the pay
 * button outside the scrolling area. The views belong to CheckoutView and are only attached here.
 * Running this twice on the same views fails, because Android refuses to add a view that already
 * has a parent.
 */
package app.checkout2

import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2

class CheckoutRootLayout(private val screen: CheckoutView) :
    (ItemMarginLayout) -> Unit {
    override fun invoke(root: ItemMarginLayout) {
        root.apply {
            val scrollView = i_2.h(this) { scroll ->
                scroll.isFillViewport = true
                scroll.isVerticalScrollBarEnabled = false

                scroll.addView(i_2.k(scroll) { content ->
                    content.addView(
                        screen.totalLabel,
                        LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) }
                    )
                    content.addView(
                        screen.itemsContainer,
                        LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getSmallSpacing(), 0, 0) }
                    )
                    content.addView(
                        screen.methodLabel,
                        LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) }
                    )
                    content.addView(
                        screen.methodsContainer,
                        LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getSmallSpacing(), 0, 0) }
                    )
                }, MatchParentParams())
            }
            addView(scrollView, LinearParams.weightMatchParent())

            addView(
                screen.payButton,
                LinearParams.matchWidthWrapHeight().apply { a2.i(this, 0, getBaseSpacing(), 0, 0) }
            )
        }
    }
}
