package app.ui.layout

import android.content.Context
import android.widget.LinearLayout
import app.ui.layout2.LinearParams

/**
 * Vertical [CenteredLinearLayout] whose default child layout params use [itemMargin] on every side.
 */
open class ItemMarginLayout(context: Context) : CenteredLinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    var itemMargin: Int = 0

    /**
     * Margins copy itemMargin when params are generated, so set it before adding children; later
     * changes don't touch existing children.
     */
    final override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        return LinearParams.matchWidthWrapHeight().apply {
            setMargins(itemMargin, itemMargin, itemMargin, itemMargin)
        }
    }
}
