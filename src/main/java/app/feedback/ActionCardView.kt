/*
 * Builds a card with a thin coloured indicator strip at the start and a vertical data column
 * holding an IconTitleView, and starts fading the card in as soon as it is created. The whole tree
 * is built in init, so callers such as ToastPresenter fill messageTitleView and colour indicator
 * after construction rather than passing content in. Sizes are given in dp and converted to pixels
 * with dpToPx.
 */
package app.feedback

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

class ActionCardView(context: Context) : FrameLayout(context) {

    var cardView: CardView
    var itemsContainer: LinearLayout
    var indicator: View
    var dataContainer: LinearLayout
    var title: TextView
    var messageTitleView: IconTitleView
    var actionCallback: () -> Unit = NoOpActionCallback
    var actionPadding: Int = dpToPx(15)

    init {
        messageTitleView = IconTitleView(context)


        itemsContainer = LinearLayout(context)
        itemsContainer.orientation = LinearLayout.HORIZONTAL
        itemsContainer.setBackgroundColor(Color.WHITE)

        dataContainer = LinearLayout(context)
        dataContainer.orientation = LinearLayout.VERTICAL
        dataContainer.gravity = Gravity.CENTER_VERTICAL
        title = TextView(context)

        indicator = View(context)
        // The 7dp strip spans the row's full height and has no colour until a caller sets its
        // background.
        itemsContainer.addView(indicator, FrameLayout.LayoutParams(dpToPx(7), FrameLayout.LayoutParams.MATCH_PARENT))
        // Zero width with weight 1 lets the data column take all the width the strip leaves.
        itemsContainer.addView(dataContainer, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f))
        dataContainer.addView(messageTitleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        cardView = CardView(context, null)
        cardView.addView(itemsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val padding = dpToPx(10)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The 10dp margin on every side leaves space around the card inside this frame.
        layoutParams.setMargins(padding, padding, padding, padding)

        val cardCornerRadius = dpToPx(10)
        val cardViewLayoutParams = layoutParams
        cardView.layoutParams = cardViewLayoutParams

        // Set alpha and animate using fade-in animation
        cardView.alpha = 0f

        cardView.cardElevation = dpToPx(8).toFloat()
        cardView.radius = cardCornerRadius.toFloat()

        cardView.animate()
            .alpha(1f)
            .setDuration(100)
            .start()

        addView(cardView)
    }

    /**
     * Truncates rather than rounds: at density 1.5, dpToPx(15) gives 22.5, returned as 22.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    private object NoOpActionCallback: () -> Unit {
        override fun invoke() {

        }
    }
}
