/*
 * Shows one book as a card: a rounded image on top, a title under it, a row with location/date
 * details and a countdown, an "Expired" badge, and a bid price card. init builds the views and
 * constraints once. setBook resets visibility and alpha on every call, so a reused card never
 * keeps the expired or bid state of an earlier book. When the countdown ends, the card switches to
 * its expired look and then calls timerFinished.
 */
package app.bookings

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import app.ui.CountdownCard
import app.ui.PriceCard
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.ConstraintParams
import app.ui.layout2.LinearParams
import app.util.AppUtils
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import constraints.bottomSide
import constraints.endSide
import constraints.startSide
import constraints.topSide
import dimens.Dimens
import ui.Palette
import ui.loadMedia
import ui.view.RoundedImageView
import ui.view.TitleTextView
import views.applyRoundedBackground
import views.endGravity
import views.hide
import views.setPaddingRespectingRtl
import views.showWithFade

class BookCardView(context: Context) :ConstraintLayoutView(context){
    val imageView = RoundedImageView(context)
    val titleView = TitleTextView(context, "")
    val metaView = BookMetaView(context)
    val timerView = CountdownCard(context)
    val bidContainer = RtlLinearLayout(context, true)
    val expiredView = TitleTextView(context, "")
    val bidInfoView = PriceCard(context, endGravity)

    /**
     * Runs after the card has switched to its expired look; it defaults to a no-op, and
     * BookAdapter does not set it.
     */
    var timerFinished: () -> Unit = {}
    init {
        addView(imageView,LinearParams(ViewGroup.LayoutParams.MATCH_PARENT,Dimens.dp(180)))
        addView(titleView,ConstraintParams.matchParent())
        bidContainer.center()
        bidContainer.addView(metaView, LinearParams.weightWrap(0.5f).apply {
            a2.i(this, 0, 0, Dimens.dp(4), 0)
        })
        bidContainer.addView(timerView, LinearParams.wrapContent())
        // a width of 0 lets the constraints decide the width
        addView(bidContainer,ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(expiredView,ConstraintParams.matchParent())
        addView(bidInfoView,ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The image is pinned to the top, start and end, and the title and detail row stack below
        // it with small spacing; the bid card sits after the title's end, between the image bottom
        // and the detail row top.
        constraint {
            addChainConstraint(imageView.topSide, topSide)
            addChainConstraint(imageView.startSide, startSide)
            addChainConstraint(imageView.endSide, endSide)

            addChainConstraint(titleView.startSide, startSide)
            withMargin(addConstraint(titleView.topSide, imageView.bottomSide), smallSpacing)

            withMargin(addConstraint(bidContainer.topSide, titleView.bottomSide), smallSpacing)

            addChainConstraint(bidContainer.startSide, startSide)
            // Ending the detail row at the badge's start makes the two share the width instead of
            // overlapping.
            addConstraint(bidContainer.endSide, expiredView.startSide)

            // The badge is top-aligned with the title, so it appears on the title's line rather
            // than in the detail row.
            addConstraint(expiredView.topSide, titleView.topSide)
            addChainConstraint(expiredView.endSide, endSide)

            withMargin(addConstraint(bidInfoView.topSide, imageView.bottomSide), Dimens.dp(8))
            addChainConstraint(bidInfoView.endSide, endSide)
            addConstraint(bidInfoView.bottomSide, bidContainer.topSide)
            withMargin(addConstraint(bidInfoView.startSide, titleView.endSide), Dimens.dp(8))

        }
        imageView.setRadius(Dimens.dp(12))

        titleView.apply {
            o_2.u(this)
            o_2.s(this)
            setTextColor(Palette.charcoal)
            o_2.w(this, Dimens.dp(16))
        }
        expiredView.apply {
            text = nz.str("Expired")
            hide()
            setPaddingRespectingRtl(baseSpacing,smallSpacing,baseSpacing,smallSpacing)
            o_2.w(this, Dimens.dp(12))
            o_2.v(this)
            applyRoundedBackground(Dimens.dp(12), color = Palette.withAlpha(Color.parseColor("#FA9898"), 16), strokeWidth = 0)
            setTextColor(Color.parseColor("#EB5353"))
        }
        val padding = smallSpacing
        setPadding(padding, padding, padding, padding)
        applyRoundedBackground(Dimens.dp(12), strokeWidth = Dimens.dp(1), strokeColor = Palette.silver)
    }

    fun setBook(book: Book) {
        imageView.loadMedia(book.media)
        titleView.text = book.service.name

        metaView.setData(book)

        // Restores full opacity and the visible timer and hides the badge, undoing what the finish
        // callback may have left from a previous book.
        alpha = 1f
        timerView.showWithFade(true)
        expiredView.hide()
        bidInfoView.hide()
        // Replaced on every bind, so only the current book's expiry changes the card: it shows the
        // badge, hides the timer and bid card, dims to 0.7 alpha, then notifies timerFinished.
        timerView.timerFinished = {
            expiredView.showWithFade(true)
            timerView.hide()
            bidInfoView.hide()
            alpha = 0.7f
            timerFinished()
        }

       // With a bid, the price card shows the bid's unit name, a fixed label and the estimate;
       // without one it stays hidden.
       book.myBid?.let {
           bidInfoView.showWithFade(true)
           bidInfoView.update(it.unitOfMeasurement.name, nz.str("You already added a bid"), it.estimation)
       } ?: bidInfoView.hide()

        // The timer starts last, so the finish callback above is already in place; its duration is
        // AppUtils.timeUntil for neededDate.
        timerView.setTimer(AppUtils.timeUntil(book.neededDate))
    }
}
