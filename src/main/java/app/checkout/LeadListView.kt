/*
 * Lays lead rows side by side with thin separators; setItems rebuilds every child from the given
 * list on each call.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import dimens.Dimens
import ui.view.ColorView

class LeadListView(context: Context) : RtlLinearLayout(context, true) {
    fun setItems(list: List<LeadItem>) {
        // Clearing first makes repeated calls replace the rows instead of appending; an empty list
        // leaves the strip empty.
        removeAllViews()

        for ((index, lead) in list.withIndex()) {
            val rowView = LeadRowView(context).apply {
                countView.text = "${lead.count}"
                titleView.text = lead.title
            }

            // A 1dp full-height divider follows every row except the last, so three leads give
            // three rows and two dividers.
            val isLastItem = index == list.size - 1
            addView(rowView, LinearParams.weightWrapParent())

            if (!isLastItem) {
                addView(ColorView(context, Color.parseColor("#EFEFEF")), LinearParams(Dimens.dp(1), ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }
}
