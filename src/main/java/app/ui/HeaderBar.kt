/*
 * Builds a header row with a back icon, a title that takes the remaining width and a close icon.
 * Both icons call onBackClicked through debounced click listeners, so the owner gets the same
 * callback from either one.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.setOnDebouncedClickListener

class HeaderBar(context: Context) : RtlLinearLayout(context, true) {

    private val backIcon: IconView = IconView(context, true)
    private val titleView: TitleTextView = TitleTextView(context, "")
    private val closeIcon: IconView = IconView(context, false)

    /**
     * Defaults to NoOpCallback, so clicks before the owner sets a handler do nothing.
     */
    var onBackClicked: () -> Unit = NoOpCallback

    init {
        val iconSize = 24.dp
        setupViews(iconSize)
    }

    private fun setupViews(iconSize: Int) {
        centerVertically()

        addView(
            backIcon,
            LinearParams(iconSize, iconSize)
        )

        // The weighted title pushes the close icon to the far end of the row.
        val titleParams = LinearParams.weightWrapParent()
        a2.i(titleParams, smallSpacing, 0, 0, 0)
        addView(
            titleView,
            titleParams
        )

        addView(
            closeIcon,
            LinearParams(iconSize, iconSize)
        )

        backIcon.set("Arrow - Left")
        backIcon.setColor(Palette.charcoalDark)
        backIcon.setOnDebouncedClickListener(false) {
            onBackClicked()
        }

        closeIcon.set("close")
        closeIcon.setColor(Color.parseColor("#999999"))
        closeIcon.setOnDebouncedClickListener(false) {
            onBackClicked()
        }

        o_2.w(titleView, 20.dp)
        o_2.s(titleView)
        titleView.setIncludeFontPadding(false)
        titleView.setTextColor(Palette.charcoal)
    }

    /**
     * A stateless function object used as the default handler, in the same role NoOpAction plays
     * for ExpiryTimerView.
     */
    object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
