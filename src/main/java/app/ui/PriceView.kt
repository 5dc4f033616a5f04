/*
 * Renders a price as three styled spans in a wrap-content text view. The spans are the part before
 * the first '.', the rest from the dot on, and a trailing symbol label. Nothing is shown until
 * setPrice is called.
 */
package app.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import formatting.formatKwd
import app.font.DefaultTypefaces
import app.ui.layout2.FrameParams
import spans.SpanItem
import ui.text.SpannableTextView
import dimens.dp
import com.lanrevan.LanrevanUtils.nz
import ui.Palette

class PriceView(context: Context) : FrameLayout(context) {
    val priceView = SpannableTextView(context)

    init {
        addView(
            priceView,
            FrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun setPrice(priceData: PriceData) {
        priceView.run {
            val priceFormatted = priceData.price.formatKwd()
            // The split is at the first '.'. A formatted "12.500" gives "12" and ".500". With no
            // dot, the whole string goes into the first span and the second span is empty.
            val dot = priceFormatted.indexOf('.')
            val preDot: String
            val postDot: String

            if (dot != -1) {
                preDot = priceFormatted.substring(0, dot)
                postDot = priceFormatted.substring(dot)
            } else {
                preDot = priceFormatted
                postDot = ""
            }

            o_2.u(this)
            // Only the first span is bold and gets 1.5F. The fraction and symbol spans use 1.0F,
            // and the symbol is drawn in symbolColor.
            setTexts(
                SpanItem(
                    priceData.priceColor,
                    preDot,
                    1.5F,
                    DefaultTypefaces.bold,
                ),
                SpanItem(
                    priceData.priceColor,
                    postDot,
                    1.0F,
                    DefaultTypefaces.regular
                ),
                SpanItem(
                    priceData.symbolColor,
                    " ${nz.str("KD")} ",
                    1.0F
                )
            )
        }
    }

    data class PriceData(
        val price: Float,
        val textSize: Int = 12.dp,
        val priceColor: Int = Palette.charcoal,
        val symbolColor: Int = Palette.gray,
    )
}
