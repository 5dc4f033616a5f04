/*
 * Builds a padded row with a stretching title on the start side and a fixed 24 dp forward icon on
 * the end side, both pinned to the row's top and bottom. bindOption fills in the title and icon,
 * then sends a tap on either the title or the whole row to one caller-supplied action through
 * debounced click listeners.
 */
package app.offers.filter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import anchors.bottomOf
import anchors.endOf
import anchors.startOf
import anchors.topOf
import app.constraint.ConstraintLayoutView
import app.ui.IconView
import dimens.Dimens
import views.setOnDebouncedClickListener
import app.ui.layout2.ConstraintParams
import androidx.lifecycle.o_2
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import ui.text.SpannableTextView

class CategoryRow(context: Context) : ConstraintLayoutView(context) {
    val titleView: SpannableTextView
    val valueView: IconView
    
    init {
        titleView = SpannableTextView(context)
        valueView = IconView(context, isForward = true)
        
        val iconSize = Dimens.dp(24)
        // A width of 0 leaves the title's width to the constraints below, so it fills the space
        // between the row's start and the icon.
        addView(titleView, ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(valueView, ConstraintParams(iconSize, iconSize))
        
        applyConstraints {
            addChainConstraint(startOf(titleView), startOf(this@CategoryRow))
            addChainConstraint(topOf(titleView), topOf(this@CategoryRow))
            addChainConstraint(bottomOf(titleView), bottomOf(this@CategoryRow))
            // Title end and icon start reference each other, which links the two views
            // horizontally.
            addConstraint(endOf(titleView), startOf(valueView))

            addChainConstraint(topOf(valueView), topOf(this@CategoryRow))
            addChainConstraint(bottomOf(valueView), bottomOf(this@CategoryRow))
            addChainConstraint(endOf(valueView), endOf(this@CategoryRow))
            addConstraint(startOf(valueView), endOf(titleView))
        }

        titleView.setTextColor(Color.BLACK)
        o_2.v(titleView)

        setPadding(getBaseSpacing(), getBaseSpacing(), getBaseSpacing(), getBaseSpacing())
    }

    fun bindOption(title: String, action: () -> Unit) {
        with(valueView) {
            set("Right ")
            setColor(Color.parseColor("#D9D9D9"))
        }
        titleView.setText(title)
        titleView.setOnDebouncedClickListener(false, ForwardingAction(action))
        // The same action is also attached to the row itself, so taps outside the title text
        // trigger it too.
        setOnDebouncedClickListener(false, DelegatingAction(action))
    }
}
