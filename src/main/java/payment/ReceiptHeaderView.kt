/*
 * Receipt header layout with a horizontally centred square icon followed by a full-width label
 * that has spacing margins and fixed styling; ReceiptFileHandler loads files into the icon.
 */
package payment

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.Dimens
import ui.view.RoundedImageView
import ui.view.TitleTextView

class ReceiptHeaderView(context: Context) : ItemMarginLayout(context) {
    /**
     * Public so that ReceiptFileHandler can load a file into it.
     */
    val iconView: RoundedImageView = RoundedImageView(context)
    val labelView: TitleTextView = TitleTextView(context, "")

    init {
        // Dimens[80] sizes both the width and the height, which keeps the icon square.
        val iconSize = Dimens[80]
        setGravity(Gravity.CENTER_HORIZONTAL)
        addView(iconView, LinearParams(iconSize, iconSize))
        val labelParams = LinearParams.matchWidthWrapHeight()
        val startSpacing = largeSpacing
        val endSpacing = largeSpacing
        // margins with the last one left at its default (mask 8)
        a2.j(labelParams, startSpacing, smallSpacing, endSpacing, 0, 8)
        addView(labelView, labelParams)
        labelView.apply {
            o_2.i(this)
            // The label colour is a fixed hex value and is not taken from a theme.
            setTextColor(Color.parseColor("#333333"))
            o_2.w(this, Dimens[16])
            o_2.v(this)
        }
    }
}
