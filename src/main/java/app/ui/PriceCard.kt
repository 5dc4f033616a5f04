/*
 * Card that shows a price and a badge on one row, with a gray 12dp description beneath them;
 * update fills all three from plain values.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.onesignal.i_2
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.endGravity as deviceEndGravity
import views.startGravity as deviceStartGravity

class PriceCard @JvmOverloads constructor(
    context: Context,
    textGravity: Int = deviceStartGravity,
) : ItemMarginLayout(context) {

    val price = PriceView(context)

    val badge = Badge(context)

    val text = TitleTextView(context, "")

    init {
        // The price is weighted to take the row's spare width, while the row itself wraps its
        // content and sits at the end, vertically centered.
        addView(i_2.e(this) { layout ->
            layout.addView(price, LinearParams.weightWrapParent())
            layout.addView(badge, LinearParams.wrapContent())
        },
            LinearParams.wrapContent().apply {
                gravity = deviceEndGravity.or(Gravity.CENTER_VERTICAL)
            }
        )
        addView(text, LinearParams.matchWidthWrapHeight())
        text.gravity = textGravity
        o_2.w(text, dp(12))
        text.setTextColor(Palette.gray)
    }

    /**
     * A null description leaves the text view empty; the Float is wrapped in PriceData before it
     * reaches PriceView.
     */
    fun update(
        badge: String,
        description: String?,
        priceValue: Float
    ) {
        price.setPrice(PriceView.PriceData(priceValue))
        this.badge.text = badge
        text.text = description
    }
}
