/*
 * Shows a bid whose needed date has not passed yet: a full-width image on top, the service name
 * under it, then a price card with a countdown card at the row's end. The layout and styling are
 * built once in init, and setBid only refills the content, so the list adapter can reuse one
 * instance for many bids. clearImage and the public timerView let the adapter reset the row when
 * it is recycled.
 */
package app.bid.ui

import anchors.bottomOf
import anchors.endOf
import anchors.startOf
import anchors.topOf
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import app.ui.CountdownCard
import app.ui.PriceCard
import app.ui.layout2.ConstraintParams
import app.ui.layout2.LinearParams
import app.util.AppUtils
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import dimens.dp
import ui.Palette
import ui.loadMedia
import ui.view.RoundedImageView
import ui.view.TitleTextView
import views.applyRoundedBackground as setRoundedBorder

/**
 * Row used by BidListAdapter for view type 1.
 */
class ActiveBidView(context: Context) : ConstraintLayoutView(context), BidItemView {
    val mediaImage = RoundedImageView(context)
    val serviceNameView = TitleTextView(context, "")
    /**
     * Kept public because BidListAdapter reaches into it to cancel the running countdown on
     * recycle.
     */
    val timerView = CountdownCard(context)
    val bidInfoView = PriceCard(context)

    init {
        addView(mediaImage, LinearParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)))
        addView(serviceNameView, ConstraintParams.constraintMatchParent())
        addView(timerView, ConstraintParams.constraintMatchParent())
        // A width of 0 with start and end constraints makes the price card stretch from the
        // parent's start up to the timer's start.
        addView(bidInfoView, ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        constraint {
            addChainConstraint(topOf(mediaImage), topOf(this@ActiveBidView))
            addChainConstraint(startOf(mediaImage), startOf(this@ActiveBidView))
            addChainConstraint(endOf(mediaImage), endOf(this@ActiveBidView))
            addChainConstraint(startOf(serviceNameView), startOf(this@ActiveBidView))
            setMargin(addConstraint(topOf(serviceNameView), bottomOf(mediaImage)), smallSpacing)
            setMargin(addConstraint(topOf(bidInfoView), bottomOf(serviceNameView)), smallSpacing)
            addChainConstraint(startOf(bidInfoView), startOf(this@ActiveBidView))
            // This link and the timer's start-to-bidInfo end link point at each other, which makes
            // the two views a horizontal chain.
            addConstraint(endOf(bidInfoView), startOf(timerView))
            addChainConstraint(endOf(timerView), endOf(this@ActiveBidView))
            setMargin(addConstraint(startOf(timerView), endOf(bidInfoView)), dp(16))
            // Only the timer is tied to the parent's bottom, so the row's bottom follows the
            // timer.
            addChainConstraint(bottomOf(timerView), bottomOf(this@ActiveBidView))
            // A bias of 0 keeps the price card at the start, and a bias of 1 keeps the timer at
            // the end.
            setHorizontalBias(bidInfoView.id, 0f)
            setHorizontalBias(timerView.id, 1f)
            getConstraint(bidInfoView.id).layout.horizontalChainStyle = 1
        }
        mediaImage.setRadius(dp(12))
        serviceNameView.apply {
            o_2.u(this)
            o_2.s(this)
            setTextColor(Palette.charcoal)
            o_2.w(this, dp(16))
        }
        setPadding(smallSpacing)
        setRoundedBorder(dp(12), strokeWidth = dp(1), strokeColor = Palette.silver)
    }

    override fun setBid(bidRes: BidRes) {
        mediaImage.loadMedia(bidRes.media)
        serviceNameView.text = bidRes.service.name
        // The adapter picks this row only when isDateInPast(neededDate) is false, so the countdown
        // starts from a date that had not been reached at bind time.
        timerView.setTimer(AppUtils.timeUntil(bidRes.neededDate))
        bidInfoView.update(
            bidRes.myBid.unitOfMeasurement.name,
            nz.str("Your Bid"),
            priceValue = bidRes.myBid.estimation
        )
    }

    /**
     * Dropping the bitmap keeps a recycled row from showing the previous bid's image while the
     * next one loads.
     */
    override fun clearImage() {
        mediaImage.setImageBitmap(null)
    }
}
