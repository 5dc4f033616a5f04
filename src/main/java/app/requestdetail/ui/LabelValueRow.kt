/*
 * A two-column row that pairs a gray label, aligned to the start, with a charcoal value, aligned
 * to the end. Both columns are vertically centered.
 */
package app.requestdetail.ui

import android.content.Context
import android.view.Gravity
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.Palette
import views.getEndGravity
import views.getStartGravity
import ui.view.TitleTextView

class LabelValueRow(context: Context) : RtlLinearLayout(context, true) {

    /**
     * Both text views start empty; callers fill labelView and valueView after construction.
     */
    val labelView = TitleTextView(context, "")
    val valueView = TitleTextView(context, "")

    init {
        labelView.apply {
            setTextColor(Palette.gray)
            gravity = getStartGravity()
        }

        valueView.apply {
            setTextColor(Palette.charcoal)
            gravity = getEndGravity()
        }

        // Both columns use weightWrapParent params, so neither column is sized differently from
        // the other here.
        addView(
            labelView,
            LinearParams.LinearParamsBuilder.weightWrapParent().apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        addView(
            valueView,
            LinearParams.LinearParamsBuilder.weightWrapParent().apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )
    }

}
