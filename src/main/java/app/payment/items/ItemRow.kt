/*
 * Shows one payment summary line: a grey label that takes the spare width and a darker value sized
 * to its own text.
 */
package app.payment.items

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import dimens.dp
import views.setVerticalPadding
import ui.view.TitleTextView

class ItemRow(context: Context) : RtlLinearLayout(context, respectRTL = true) {

    private val labelView = TitleTextView(context, "")
    private val valueView = TitleTextView(context, "")

    fun setData(item: PaymentItem) {
        labelView.text = item.title
        // A null value is shown as "-" instead of an empty field.
        valueView.text = item.value ?: "-"
    }

    init {
        centerVertically()
        // The label's weight pushes the value to the row's far end.
        addView(labelView, LinearParams.weightWrapParent())
        addView(valueView, LinearParams.wrapContent())

        o_2.w(labelView, 12.dp)
        labelView.setTextColor(Color.parseColor("#999999"))

        o_2.w(valueView, 14.dp)
        valueView.setTextColor(Color.parseColor("#3A3A3A"))

        setVerticalPadding(4.dp)
    }
}
