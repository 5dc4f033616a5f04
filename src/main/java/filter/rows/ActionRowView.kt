/*
 * A clickable row with a preference title on the left and a 24dp icon on the right. The title and
 * icon are tied to each other and to the row edges, so the title takes whatever width the icon
 * leaves. bind fills in the text and the icon, and setAction makes the whole row respond to taps.
 */
package filter.rows

import anchors.Anchors
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import app.constraint.ConstraintLayoutView
import app.ui.IconView
import app.ui.PreferenceRow
import app.ui.PreferenceRow.PreferenceData
import app.ui.layout2.ConstraintParams
import dimens.Dimens
import views.setOnDebouncedClickListener

class ActionRowView(context: Context) : ConstraintLayoutView(context) {
    private val titleView = PreferenceRow(context)
    private val labelView = IconView(context, true)

    init {
        val dp24 = Dimens.dp(24)

        // A width of 0 leaves the title's width to its start and end constraints.
        addView(titleView, ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(labelView, ConstraintParams(dp24, dp24))

        applyConstraints {
            Anchors.start(titleView) addChainConstraintTo Anchors.start(this@ActionRowView)
            // Title end and icon start point at each other, which keeps them side by side with the
            // icon held at the row end.
            Anchors.end(titleView) addConstraintTo Anchors.start(labelView)
            Anchors.top(titleView) addChainConstraintTo Anchors.top(this@ActionRowView)
            Anchors.bottom(titleView) addChainConstraintTo Anchors.bottom(this@ActionRowView)

            Anchors.top(labelView) addChainConstraintTo Anchors.top(this@ActionRowView)
            Anchors.bottom(labelView) addChainConstraintTo Anchors.bottom(this@ActionRowView)
            Anchors.end(labelView) addChainConstraintTo Anchors.end(this@ActionRowView)
            Anchors.start(labelView) addConstraintTo Anchors.end(titleView)
        }
    }

    fun setAction(block: ()->Unit) {
        // The listener is on the row itself, so a tap anywhere in it runs block.
        setOnDebouncedClickListener(false) { block() }
    }

    val lineMargin: Int
        get() = titleView.lineMargin

    fun bind(data: PreferenceData, action: String) {
        labelView.apply {
            set(action)
            // The icon color is fixed and applied again on every bind.
            setColor(Color.parseColor("#D9D9D9"))
        }
        titleView.setData(data)
    }
}
