/*
 * Shows the subtotal line: the title on one side and an amount built from two spans, the currency
 * text and then the value, drawn larger and bold. CheckoutView uses it for the item whose title
 * matches the subtotal text.
 */
package app.payment.items

import android.content.Context
import androidx.lifecycle.o_2
import app.font.DefaultTypefaces
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.LanrevanUtils.nz
import dimens.dp
import spans.SpanItem
import ui.Palette
import ui.text.SpannableTextView
import ui.view.TitleTextView

class TotalRow(context: Context) : RtlLinearLayout(context, respectRTL = true) {

    private val titleView = TitleTextView(context, "")
    private val amountView = SpannableTextView(context)

    fun setData(item: PaymentItem) {

        titleView.text = item.title

        val color = Palette.charcoal
        // Spaces on both sides keep the currency apart from the title and the number; a null value
        // shows as the currency followed by "-".
        val currency = " ${nz.str("KD")} "
        val value = item.value ?: "-"

        // Both spans share one color; the value is scaled to 1.4 times the currency's size, so it
        // stands out.
        amountView.setTexts(
            listOf(
                SpanItem(color = color, text = currency, sizeScale = 1.0f),
                SpanItem(
                    color = color,
                    text = value,
                    sizeScale = 1.4f,
                    typeface = DefaultTypefaces.bold
                )
            )
        )
    }

    init {
        centerVertically()

        // The title's weight fills the spare width, which pushes the amount to the row's end.
        addView(titleView, LinearParams.weightWrapParent())
        addView(amountView, LinearParams.wrapContent())

        titleView.apply {
            o_2.w(this, 14.dp)
            o_2.s(this)
            setTextColor(Palette.charcoal)
        }

        amountView.apply {
            o_2.w(this, 14.dp)
            setTextColor(Palette.charcoal)
        }
    }
}
