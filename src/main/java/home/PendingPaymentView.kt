/*
 * Builds a rounded card showing a title above a price, with an arrow icon at the end, positioned
 * by constraints inside a ConstraintLayoutView. The init block creates the three children, adds
 * them, wires the constraints, then styles the title, the icon padding, the gradient background
 * and the inner padding. Callers set the amount afterwards through setPaymentAmount, which only
 * feeds the price child.
 */
package home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import anchors.Anchors as ViewAnchors
import app.constraint.ConstraintLayoutView
import app.ui.IconView
import app.ui.PriceView
import app.ui.layout2.ConstraintParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.setGradientBackground
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.setPaddingRespectingRtl

class PendingPaymentView(context: Context) : ConstraintLayoutView(context) {
    /**
     * These three children are public vals assigned once in init, so callers can reach them after
     * construction.
     */
    val arrowView: IconView
    val titleView: TitleTextView
    val priceView: PriceView

    init {
        val titleTextColor = Color.parseColor("#0E1334")
        titleView = TitleTextView(context, "")
        priceView = PriceView(context)
        arrowView = IconView(context, true)

        // Add views
        addView(titleView, ConstraintParams.ConstraintParamsBuilder.matchParent())
        addView(
            priceView,
            ConstraintParams.ConstraintParamsBuilder.matchParent()
        )
        addView(
            arrowView,
            ConstraintParams(
                Dimens.dp(45),
                Dimens.dp(45)
            )
        )

        // Apply constraints for horizontal and vertical alignment
        applyConstraints {
            // Title at the top start
            addChainConstraint(ViewAnchors.top(titleView), ViewAnchors.top(this@PendingPaymentView))
            addChainConstraint(ViewAnchors.start(titleView), ViewAnchors.start(this@PendingPaymentView))

            // Price stacked below the title
            addConstraint(
                ViewAnchors.bottom(titleView),
                ViewAnchors.top(priceView)
            )

            addConstraint(
                ViewAnchors.top(priceView),
                ViewAnchors.bottom(titleView)
            )

            // Aligns the price's start to the title's start rather than to the parent, so both
            // share one leading edge.
            addConstraint(
                ViewAnchors.start(priceView),
                ViewAnchors.start(titleView)
            )

            // Pinning the price's bottom to the parent closes the vertical run from parent top
            // through title and price to parent bottom.
            addChainConstraint(ViewAnchors.bottom(priceView), ViewAnchors.bottom(this@PendingPaymentView))

            // Arrow vertically centered at the end
            addChainConstraint(ViewAnchors.top(arrowView), ViewAnchors.top(this@PendingPaymentView))
            addChainConstraint(ViewAnchors.bottom(arrowView), ViewAnchors.bottom(this@PendingPaymentView))
            // Only the end edge is pinned horizontally, so the arrow keeps its fixed 45dp width
            // against the end.
            addChainConstraint(ViewAnchors.end(arrowView), ViewAnchors.end(this@PendingPaymentView))
        }

        // The color was parsed at the top of init and is only applied here, after the constraints
        // are in place.
        titleView.setTextColor(titleTextColor)
        androidx.lifecycle.o_2.w(titleView, Dimens.dp(16).toInt())
        titleView.setText(nz.str("Pending Payment"))

        val arrowPadding = Dimens.dp(8)
        // Sets 8dp on every side first. The next call then reapplies padding with its first side
        // at half the 45dp icon size, 22.5dp, and the other three sides at 8dp.
        arrowView.setPadding(arrowPadding, arrowPadding, arrowPadding, arrowPadding)
        arrowView.setPaddingRespectingRtl(Dimens.dp(45) / 2, arrowPadding, arrowPadding, arrowPadding)
        arrowView.set("Right ")
        arrowView.setColor(Color.parseColor("#131A46"))

        // Setup gradient background and padding
        val gradientColors = intArrayOf(
            Palette.withAlpha(Color.parseColor("#E60F0F"), 36),
            Color.WHITE,
            Palette.withAlpha(Color.parseColor("#4D96FF"), 23)
        )
        // The gradient runs left to right through the three colors above and uses a 12dp corner
        // radius.
        setGradientBackground(
            radius = Dimens.dp(12).toFloat(),
            colors = gradientColors,
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        )
        val padding = baseSpacing
        // Uses baseSpacing on all four sides, insetting the children from the card's rounded
        // edges.
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Wraps the amount in a PriceData with 20dp text in Palette.charcoal and passes it to
     * priceView, leaving the title and arrow unchanged. For example, setPaymentAmount(12.5f) hands
     * a price of 12.5 to setPrice.
     */
    fun setPaymentAmount(paymentAmount: Float) {
        priceView.setPrice(
            PriceView.PriceData(
                price = paymentAmount,
                textSize = Dimens.dp(20),
                priceColor = Palette.charcoal,
            )
        )
    }
}
