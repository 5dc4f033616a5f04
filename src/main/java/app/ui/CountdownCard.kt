/*
 * Builds a bordered card with a countdown text stacked above an "Expires In" label, both placed to
 * the start of a 45dp circle view pinned to the card's end. setTimer starts a CountdownTicker on
 * timerView only if none is running, then caps the timer's width at the label's measured width
 * once the label is laid out. When the timer view reports completion, the card forwards it through
 * timerFinished, which callers may replace at any time.
 */
package app.ui

import android.content.Context
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.o_2
import anchors.Anchors
import app.constraint.ConstraintLayoutView
import app.ui.layout2.ConstraintParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground as setBorder
import views.setPaddingRespectingRtl
import app.ui.IconView as CircleProgressView

class CountdownCard(context: Context) : ConstraintLayoutView(context) {

    val circleView: CircleProgressView
    val timerView: CountdownTextView2
    val expiresLabel: TitleTextView

    /**
     * Read each time timerView finishes, so assigning a new lambda after construction still takes
     * effect.
     */
    var timerFinished: () -> Unit = {}
        set(value) {
            field = value
        }

    init {
        circleView =
            CircleProgressView(context, false)

        val textColor = Palette.charcoal

        timerView =
            CountdownTextView2(
                context = context,
                style = CountdownTextView2.TimerStyle(
                    textColor = textColor,
                    textSize = Dimens.dp(12)
                )
            )

        expiresLabel = TitleTextView(
            context,
            ""
        )

        // Top and bottom padding use integer division, so a small spacing of 9 px gives 4 px; the
        // end padding is 0, so the circle sits flush with the end edge.
        setPaddingRespectingRtl(
            getSmallSpacing(),
            getSmallSpacing() / 2,
            0,
            getSmallSpacing() / 2
        )

        setBorder(
            Dimens.dp(12),
            0,
            Dimens.dp(1),
            Palette.silver
        )

        // The match-parent params are only a starting size; the constraint block below sets the
        // real bounds.
        addView(
            timerView,
            ConstraintParams
                .ConstraintParamsBuilder
                .matchParent()
        )

        addView(
            expiresLabel,
            ConstraintParams
                .ConstraintParamsBuilder
                .matchParent()
        )

        addView(
            circleView,
            ConstraintParams(
                Dimens.dp(45),
                Dimens.dp(45)
            )
        )

        // Timer above the label, both to the start of the circle
        constraint {
            link(Anchors.start(timerView), Anchors.start(expiresLabel))
            linkToParent(Anchors.top(timerView), Anchors.top(this@CountdownCard))
            link(Anchors.bottom(timerView), Anchors.top(expiresLabel))
            link(Anchors.end(timerView), Anchors.start(circleView))
            // A bias of 1.0 moves the timer to the end of its span, next to the circle, whenever
            // its text is narrower than the span.
            setHorizontalBias(timerView.id, 1.0f)

            link(Anchors.top(expiresLabel), Anchors.bottom(timerView))
            linkToParent(Anchors.start(expiresLabel), Anchors.start(this@CountdownCard))
            link(Anchors.end(expiresLabel), Anchors.start(circleView))
            linkToParent(Anchors.bottom(expiresLabel), Anchors.bottom(this@CountdownCard))
            // The label gets the same end bias, so it lines up with the timer against the circle.
            setHorizontalBias(expiresLabel.id, 1.0f)

            // Linking both top and bottom to the parent centres the circle vertically, whatever
            // the text height.
            linkToParent(Anchors.end(circleView), Anchors.end(this@CountdownCard))
            linkToParent(Anchors.top(circleView), Anchors.top(this@CountdownCard))
            linkToParent(Anchors.bottom(circleView), Anchors.bottom(this@CountdownCard))
        }

        o_2.u(expiresLabel)
        expiresLabel.setText(nz.str("Expires In"))
        o_2.w(expiresLabel, Dimens.dp(12))
        expiresLabel.setTextColor(textColor)

        val padding =
            getSmallSpacing()

        circleView.setPadding(
            padding,
            padding,
            padding,
            padding
        )

        circleView
            .set("Time Circle")

        circleView
            .setColor(Palette.charcoalDark)

        // Wrapping the call in a lambda, rather than passing timerFinished itself, means later
        // reassignments of timerFinished are still the ones invoked.
        timerView.finishedCallback =
            { timerFinished() }
    }

    /**
     * If a ticker already exists, the new millisInFuture is ignored. A second call only re-applies
     * the width cap, and it does so on the label's next pre-draw pass.
     */
    fun setTimer(millisInFuture: Long) {

        // timerView nulls its ticker when detached, so a call made after detaching starts a fresh
        // one.
        if (timerView.timer == null) {
            timerView.timer =
                CountdownTicker(millisInFuture, timerView).also {
                    it.start()
                }
        }

        expiresLabel.doOnPreDraw {
            timerView.maxWidth = expiresLabel.width
        }
    }
}
