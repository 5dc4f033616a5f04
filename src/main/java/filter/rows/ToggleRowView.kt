/*
 * A row with a preference title on the left and a switch on the right, laid out the same way as
 * the action row: the title is stretched between the row start and the switch. The switch rail is
 * stroked with a single color in both of its style slots. The thumb is filled, with Palette.mint
 * and Color.LTGRAY as its two colors. The toggle is public, so callers can read or set its state
 * directly, while setToggleAction reports each change.
 */
package filter.rows

import anchors.Anchors
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import app.constraint.ConstraintLayoutView
import app.ui.PreferenceRow
import app.ui.PreferenceRow.PreferenceData
import app.ui.layout2.ConstraintParams
import dimens.Dimens
import ui.Palette
import ui.toggle.DrawStyle
import ui.toggle.Style
import ui.toggle.SwitchView

class ToggleRowView(context: Context) : ConstraintLayoutView(context) {
    private val titleView = PreferenceRow(context)
    val toggle = SwitchView(context, Style(
        railStyle = DrawStyle(Paint.Style.STROKE, Color.parseColor("#E6E6E6"), Paint.Style.STROKE, Color.parseColor("#E6E6E6")),
        thumbStyle = DrawStyle(Paint.Style.FILL, Palette.mint, Paint.Style.FILL, Color.LTGRAY)
    ))

    init {
        val dp24 = Dimens.dp(24)

        addView(titleView, ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Default params let the switch keep its own size while the title gives way.
        addView(toggle, ConstraintParams.defaultParams())

        applyConstraints {
            Anchors.start(titleView) addChainConstraintTo Anchors.start(this@ToggleRowView)
            // The title ends where the switch starts, so long titles wrap instead of running under
            // the switch.
            Anchors.end(titleView) addConstraintTo Anchors.start(toggle)
            Anchors.top(titleView) addChainConstraintTo Anchors.top(this@ToggleRowView)
            Anchors.bottom(titleView) addChainConstraintTo Anchors.bottom(this@ToggleRowView)

            Anchors.top(toggle) addChainConstraintTo Anchors.top(this@ToggleRowView)
            Anchors.bottom(toggle) addChainConstraintTo Anchors.bottom(this@ToggleRowView)
            Anchors.end(toggle) addChainConstraintTo Anchors.end(this@ToggleRowView)
            Anchors.start(toggle) addConstraintTo Anchors.end(titleView)
        }
    }

    fun setData(preferenceData: PreferenceData) {
        titleView.setData(preferenceData)
    }

    /**
     * block reads toggle.on when the callback fires, so it gets the state after the change.
     * Calling this again replaces the earlier callback because the property is reassigned.
     */
    fun setToggleAction(block: (isOn: Boolean)->Unit) {
        toggle.toggleCallback = {
            block(toggle.on)
        }
    }

    val lineMargin: Int
        get() = titleView.lineMargin
}
