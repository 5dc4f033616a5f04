/*
 * Lays out a price column with a "Monthly bid" label beside a checkout button. setAmount only
 * updates the price. The button's click runs whatever checkoutAction holds at tap time;
 * BidSummaryView sets it and toggles the button.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.o_2
import app.ui.PriceView
import app.ui.StatefulStyleView
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.i_2
import dimens.Dimens
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.view.TitleTextView
import views.applyRoundedBackground
import views.setPaddingRespectingRtl
import views.startGravity

class CheckoutPanelView(context: Context) : RtlLinearLayout(context, true) {
    val priceView = PriceView(context)
    val bidLabel = TitleTextView(context, "")
    val checkoutButton = StatefulStyleView(context)
    /**
     * Read on tap, not when ButtonData is built, so reassigning it takes effect without rebuilding
     * the button.
     */
    var checkoutAction: () -> Unit = {}

    init {
        val col = i_2.k(this) {
            gravity = startGravity
            addView(priceView, LinearParams.wrapContent())
            addView(bidLabel, LinearParams.wrapContent())
        }

        // The weights split the row 0.6 to 0.4 between the price column and the button.
        addView(col, LinearParams.weightWrap(0.6f))
        addView(checkoutButton, LinearParams.weightWrap(0.4f))

        bidLabel.apply {
            setTextColor(Palette.gray)
            text = nz.str("Monthly bid")
        }

        checkoutButton.apply {
            o_2.s(this)
            val data = ButtonData(
                text = nz.str("Checkout"), buttonStyle = ThemeColors.primary
            ) {
                checkoutAction()
            }
            setButtonData(data)
        }
        applyRoundedBackground(Dimens.dp(12), strokeWidth = Dimens.dp(1), strokeColor = Palette.silver)
        // Small spacing on the sides and 17dp top and bottom, with start and end following layout
        // direction.
        setPaddingRespectingRtl(smallSpacing,Dimens.dp(17),smallSpacing,Dimens.dp(17))
    }

    /**
     * Only the price changes here; whether checkout is enabled is left to the caller.
     */
    fun setAmount(amount: Float) {
        priceView.setPrice(PriceView.PriceData(price = amount))
    }
}
