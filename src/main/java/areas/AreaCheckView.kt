/*
 * Builds one right-to-left-aware area row: a title that takes the remaining width and a fixed 20dp
 * check icon after it, centered vertically and padded. The row starts in the unselected look that
 * AreaAdapter also uses, with the icon already tinted in the selected color but hidden.
 */
package areas

import dimens.Dimens
import android.content.Context
import android.graphics.Color
import app.ui.IconView
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import views.applyPadding
import views.hide
import ui.view.TitleTextView

class AreaCheckView(context: Context) : RtlLinearLayout(
    context,
    respectRTL = true
) {

    val titleView = TitleTextView(context, "")
    val checkIcon = IconView(context, false)

    init {
        centerVertically()
        addView(
            titleView,
            LinearParams.weightWrapParent()
        )
        addView(
            checkIcon,
            LinearParams(Dimens.dp(20), Dimens.dp(20))
        )
        applyPadding(
            baseSpacing,
            smallSpacing,
            baseSpacing,
            smallSpacing
        )

        titleView.setTextColor(Color.parseColor("#808080"))

        checkIcon.set("Check")
        checkIcon.setColor(Color.parseColor("#00B27A"))
        // Stays hidden until AreaAdapter shows it with a fade for a selected item.
        checkIcon.hide()
    }
}
