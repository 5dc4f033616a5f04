/*
 * A clickable label and arrow that switch between "Show More" and "Show Less". Each click flips
 * expanded and passes the new value to the callback from setCallback. It then rotates the arrow to
 * -90° when expanded and 90° when collapsed. No click listener is set until setCallback is called.
 */
package app.requestdetail.ui

import android.content.Context
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import app.ui.IconView
import dimens.Dimens
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.Palette
import views.setOnDebouncedClickListener
import ui.view.TitleTextView

class ShowMoreToggle(context: Context) : RtlLinearLayout(context, true) {

    val toggleLabel = TitleTextView(context, "")

    val arrowIcon = IconView(context, false)
    /**
     * Starts false, matching the initial "Show More" text and the 90° arrow.
     */
    var expanded = false

    init {
        addView(
            toggleLabel,
            LinearParams.LinearParamsBuilder.wrapContent()
        )

        addView(
            arrowIcon,
            LinearParams(Dimens.dp(24), Dimens.dp(24))
        )

        val color = Palette.navy
        toggleLabel.apply {
            setTextColor(color)
            text = nz.str("Show More")
            o_2.v(this)
        }

        arrowIcon.apply {
            set("Right ")
            setColor(color)
        }

        // applyDirection runs after both children are added, so it covers the label and the arrow.
        applyDirection()

        arrowIcon.rotation = 90f

        toggleLabel.text = nz.str("Show More")
    }

    fun setCallback(block: (Boolean) -> Unit) {
        // The callback runs before the label and arrow change, so it sees the new expanded value
        // first. After three clicks expanded is true and the label reads "Show Less".
        setOnDebouncedClickListener(false) {
            expanded = !expanded
            block.invoke(expanded)

            if (expanded) {
                arrowIcon.rotation = -90f
                toggleLabel.text = nz.str("Show Less")
            } else {
                arrowIcon.rotation = 90f
                toggleLabel.text = nz.str("Show More")
            }
        }
    }
}
