/*
 * Shows a centered count above a gray title, serving as one cell in LeadListView. That list
 * creates the cell and writes countView and titleView directly. The styling here is fixed in init.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.onesignal.a2
import dimens.Dimens
import ui.Palette
import ui.view.TitleTextView

class LeadRowView(context: Context) : ItemMarginLayout(context) {
    val countView = TitleTextView(context, "")
    val titleView = TitleTextView(context, "")

    init {
        center()

        addView(countView, LinearParams.wrapContent())
        addView(titleView, LinearParams.wrapContent().apply {
            a2.i(this, 0, Dimens.dp(4), 0, 0)
        })

        countView.apply {
            setTextColor(Palette.charcoal)
            o_2.w(this, Dimens.dp(24))
            o_2.s(this)
        }

        titleView.apply {
            setTextColor(Palette.gray)
            o_2.w(this, Dimens.dp(14))
        }
    }

}
