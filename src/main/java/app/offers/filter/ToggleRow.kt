/*
 * Builds a padded row with a title on the start side and a styled switch on the end side, using
 * the same mutual constraints as CategoryRow. The switch has stroked rail styles and filled thumb
 * styles, and the thumb colour differs between on and off. setToggleAction turns the switch's
 * no-argument callback into a Boolean callback by reading the switch state when it fires. setIsOn
 * changes the state through the switch's no-callback setter.
 */
package app.offers.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import anchors.bottomOf
import anchors.endOf
import anchors.startOf
import anchors.topOf
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import app.ui.layout2.ConstraintParams
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import ui.Palette
import ui.text.SpannableTextView
import ui.toggle.DrawStyle
import ui.toggle.Style
import ui.toggle.SwitchView

class ToggleRow(context: Context) : ConstraintLayoutView(context) {
    val titleView: SpannableTextView
    val toggleView: SwitchView
    
    init {
        titleView = SpannableTextView(context)
        // The rail uses the same parsed colour in both states, so only the thumb shows whether the
        // switch is on or off.
        val toggleStyle = Style(
            railStyle = DrawStyle(
                onPaintStyle = Paint.Style.STROKE, 
                onColor = Color.parseColor("#E6E6E6"), 
                offPaintStyle = Paint.Style.STROKE, 
                offColor = Color.parseColor("#E6E6E6")
            ), 
            thumbStyle = DrawStyle(
                onPaintStyle = Paint.Style.FILL, 
                onColor = Palette.mint, 
                offPaintStyle = Paint.Style.FILL, 
                offColor = Color.LTGRAY
            )
        )
        toggleView = SwitchView(context, toggleStyle)

        addView(titleView, LinearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(toggleView, ConstraintParams.verticalCenter())

        applyConstraints {
            addChainConstraint(startOf(titleView), startOf(this@ToggleRow))
            addChainConstraint(topOf(titleView), topOf(this@ToggleRow))
            addChainConstraint(bottomOf(titleView), bottomOf(this@ToggleRow))
            addConstraint(endOf(titleView), startOf(toggleView))

            addChainConstraint(topOf(toggleView), topOf(this@ToggleRow))
            addChainConstraint(bottomOf(toggleView), bottomOf(this@ToggleRow))
            addChainConstraint(endOf(toggleView), endOf(this@ToggleRow))
            addConstraint(startOf(toggleView), endOf(titleView))
        }

        titleView.setTextColor(Color.BLACK)
        o_2.v(titleView)

        setPadding(getBaseSpacing(), getBaseSpacing(), getBaseSpacing(), getBaseSpacing())
    }

    fun setToggleAction(block: (Boolean) -> Unit) {
        // Each call replaces the switch's callback, so only the block set last receives changes.
        toggleView.toggleCallback = ToggleRowListener(block, this)
    }

    fun setTitle(title: String) {
        titleView.setText(title)
    }

    fun setIsOn(isOn: Boolean) {
        toggleView.setIsOnWithoutCallback(isOn)
    }

    /**
     * Reads toggleView.on at invoke time, so block receives whatever the switch state is when its
     * callback runs.
     */
    class ToggleRowListener(
        val block: (Boolean) -> Unit,
        val view: ToggleRow
    ) : () -> Unit {
        override fun invoke() {
            block.invoke(view.toggleView.on)
        }
    }
}
