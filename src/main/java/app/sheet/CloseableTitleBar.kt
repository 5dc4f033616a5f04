/*
 * Builds a header with a title that takes the remaining width, followed by a 24dp close icon, both
 * inside a horizontal row stretched to the bar's width. A tap on the icon invokes closeCallback if
 * one is set, and setTitle replaces the title text.
 */
package app.sheet

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.o_2

import com.onesignal.hLinearLayout
import app.ui.IconView
import dimens.dp
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import ui.view.TitleTextView

class CloseableTitleBar(context: Context) : ItemMarginLayout(context) {

    private val titleView: TitleTextView = TitleTextView(context, "")
    private val closeButton: IconView = IconView(context, false)
    /**
     * This one value sets both the width and the height of the close icon.
     */
    private val iconSize = dp(24)

    init {
        hLinearLayout {
            addView(
                titleView,
                LinearParams.weightWrapParent(),
            )
            addView(
                closeButton,
                LinearParams(
                    iconSize,
                    iconSize,
                ),
            )
            centerVertically()
        }.let { hLinear ->
            addView(
                hLinear,
                LinearParams.matchWidthWrapHeight(),
            )
        }

        o_2.w(titleView, dp(20))
        titleView.setTextColor(Color.parseColor("#222222"))
        o_2.s(titleView)

        closeButton.set("close")
        closeButton.setColor(Color.parseColor("#D9D9D9"))
        closeButton.setOnClickListener {
            // closeCallback is declared after init, but it is read only on click, after
            // construction. A null callback makes the tap do nothing.
            closeCallback?.invoke()
        }
    }

    var closeCallback: (() -> Unit)? = null

    fun setTitle(title: String) {
        titleView.text = title
    }
}
