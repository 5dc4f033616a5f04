/*
 * Shows one PaymentItem as a row, with a title that takes the remaining width and a value sized to
 * its content, both centred vertically.
 */
package payment

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.payment.items.PaymentItem
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import dimens.Dimens
import ui.view.TitleTextView
import views.setVerticalPadding

class ReceiptRowView(context: Context) : RtlLinearLayout(context, true) {
    val titleView = TitleTextView(context, "")
    val valueView = TitleTextView(context, "")

    init {
        centerVertically()
        // Weighted params let the title absorb whatever width the wrap-content value leaves.
        addView(titleView, LinearParams.weighted())
        addView(valueView, LinearParams.wrapContent())
        titleView.apply {
            o_2.w(this, Dimens[12])
            setTextColor(Color.parseColor("#999999"))
        }
        valueView.apply {
            o_2.s(this)
            o_2.w(this, Dimens[14])
            setTextColor(Color.parseColor("#3A3A3A"))
        }
        setVerticalPadding(Dimens[4])
    }

    fun setData(item: PaymentItem) {
        titleView.text = item.title
        // A null value is shown as "-", so an item without a value gives "-" instead of empty
        // text.
        valueView.text = item.value ?: "-"
    }
}
