/*
 * Shows a bid whose needed date has passed: an image on top, the service name beside the price
 * card, and a rounded strip at the bottom with an "Expired" label and how long ago the date was.
 * The layout, styling and fixed label text are set once in init. setBid fills in the per-bid
 * content, and clearImage drops the bitmap when the adapter recycles the row.
 */
package app.bid.ui

import anchors.bottomOf
import anchors.endOf
import anchors.startOf
import anchors.topOf
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import app.ui.PriceCard
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.ConstraintParams
import app.ui.layout2.LinearParams
import app.util.AppUtils
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ui.Palette
import ui.daysAgo as formatDaysAgo
import ui.loadMedia
import ui.view.RoundedImageView
import ui.view.TitleTextView
import views.getEndGravity as cardStyle
import views.setPaddingRespectingRtl
import views.applyRoundedBackground as setRoundedBorder

class ExpiredBidView(context: Context) : ConstraintLayoutView(context), BidItemView {
    /**
     * Private because its text is fixed in init and never changes per bid.
     */
    private val timerLabel = TitleTextView(context, "")
    val dateLabel = TitleTextView(context, "")
    val cardView = RtlLinearLayout(context, true)
    /**
     * Unlike the active row's card, this one is built with getEndGravity(), which is imported as
     * cardStyle.
     */
    val bidInfoView = PriceCard(context, cardStyle())
    val mediaImage = RoundedImageView(context)
    val serviceNameView = TitleTextView(context, "")

    init {
        cardView.apply {
            // The weighted timer label takes the spare width, which pushes dateLabel to the
            // strip's far side.
            addView(timerLabel, LinearParams.weightWrapParent())
            addView(dateLabel, LinearParams.wrapContent())
        }

        addView(mediaImage, LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)))
        // A width of 0 between the parent's start and bidInfoView's start gives the name whatever
        // width the price card leaves.
        addView(serviceNameView, ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(bidInfoView, ConstraintParams.constraintMatchParent())
        addView(cardView, ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        constraint {
            addChainConstraint(topOf(mediaImage), topOf(this@ExpiredBidView))
            addChainConstraint(startOf(mediaImage), startOf(this@ExpiredBidView))
            addChainConstraint(endOf(mediaImage), endOf(this@ExpiredBidView))
            addChainConstraint(startOf(serviceNameView), startOf(this@ExpiredBidView))
            // Together with the start-to-end link below, these constraints make the name and the
            // price card a horizontal chain.
            addConstraint(endOf(serviceNameView), startOf(bidInfoView))
            setMargin(addConstraint(topOf(serviceNameView), bottomOf(mediaImage)), smallSpacing)
            // The strip is placed under the price card, not under the name, and it is the only
            // child tied to the parent's bottom.
            setMargin(addConstraint(topOf(cardView), bottomOf(bidInfoView)), smallSpacing)
            addChainConstraint(endOf(cardView), endOf(this@ExpiredBidView))
            addChainConstraint(startOf(cardView), startOf(this@ExpiredBidView))
            addChainConstraint(bottomOf(cardView), bottomOf(this@ExpiredBidView))
            // The price card's top lines up with the name's top, so both sit in one band under the
            // image.
            addConstraint(topOf(bidInfoView), topOf(serviceNameView))
            addChainConstraint(endOf(bidInfoView), endOf(this@ExpiredBidView))
            addConstraint(startOf(bidInfoView), endOf(serviceNameView))
            // A bias of 1 pushes the price card to the end, and a bias of 0 keeps the name at the
            // start.
            setHorizontalBias(bidInfoView.id, 1f)
            setHorizontalBias(serviceNameView.id, 0f)
        }
        cardView.setPaddingRespectingRtl(baseSpacing,smallSpacing,baseSpacing,smallSpacing)
        cardView.setRoundedBorder(
            radius = dp(12),
            color = Color.parseColor("#EFEFEF"),
            strokeWidth = 16
        )
        mediaImage.setRadius(dp(12))
        serviceNameView.apply {
            o_2.u(this)
            o_2.s(this)
            setTextColor(Palette.charcoal)
            o_2.w(this, dp(16))
        }
        setPadding(smallSpacing)
        setRoundedBorder(dp(12), strokeWidth = dp(1), strokeColor = Palette.silver)

        timerLabel.text = nz.str("Expired")
        o_2.w(timerLabel, dp(14))
        timerLabel.setTextColor(Color.parseColor("#000000"))
        o_2.w(dateLabel, dp(14))
        dateLabel.setTextColor(Color.parseColor("#000000"))
    }

    override fun setBid(bidRes: BidRes) {
        mediaImage.loadMedia(bidRes.media)
        serviceNameView.text = bidRes.service.name
        // abs turns the elapsed time since a past date into a positive number of milliseconds, and
        // toDays truncates it. For example, 36 hours gives 129,600,000 ms, which is 1 day, and 20
        // hours gives 0.
        val daysAgo = TimeUnit.MILLISECONDS.toDays(abs(AppUtils.timeUntil(bidRes.neededDate))).toInt()
        // Zero means less than 24 hours have passed, not that the date is the same calendar day.
        dateLabel.text = if (daysAgo == 0) {
            nz.str("Today")
        } else {
            formatDaysAgo(daysAgo)
        }
        bidInfoView.update(
            bidRes.myBid.unitOfMeasurement.name,
            nz.str("Your Bid"),
            priceValue = bidRes.myBid.estimation
        )
    }

    /**
     * Clearing the bitmap stops a recycled row from briefly showing the previous bid's image.
     */
    override fun clearImage() {
        mediaImage.setImageBitmap(null)
    }
}
