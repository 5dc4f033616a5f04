/*
 * Lays out a small icon followed by a grey title in one horizontal row with 20dp padding on every
 * side; both children are public, so callers set the icon and text after construction.
 */
package app.feedback

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.IconView

class IconTitleView(
    context: Context
) : LinearLayout(context) {

    var icon: IconView
    var title: TextView

    init {

        val padding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getContext().getResources().getDisplayMetrics()).toInt()
        setPadding(padding, padding, padding, padding)
        orientation = HORIZONTAL

        icon = IconView(
            context,
            false
        )
        title = TextView(context)

        // The icon is a 15dp square whose end margin reuses the 20dp padding to separate it from
        // the title.
        val px15 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15.0f,
            getContext().getResources().getDisplayMetrics()
        ).toInt()
        // The icon sits before the title, centred vertically.
        addView(icon, LayoutParams(px15, px15).apply {
            gravity =
                Gravity.CENTER_VERTICAL
            setMargins(0, 0, padding, 0)
        })
        // Zero width with weight 1 gives the title all remaining row width, so long text wraps
        // instead of pushing the icon out.
        val titleParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            1.0f
        ).apply { gravity = Gravity.CENTER_VERTICAL }

        title.setTextColor(Color.rgb(100, 100, 100))
        addView(
            title,
            titleParams
        )
    }
}
