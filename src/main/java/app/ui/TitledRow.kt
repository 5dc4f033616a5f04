/*
 * Row with a 24dp icon followed by a small column that holds an optional hint above a title. The
 * hint stays hidden until setHint first fades it in. setTitle and getTitle write and read the
 * title text directly.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import dimens.dp
import ui.Palette
import ui.view.TitleTextView
import views.applyPadding
import views.startGravity as deviceStartGravity
import views.hide
import views.showWithFade

class TitledRow(context: Context) : RtlLinearLayout(context, true) {

    val icon = IconView(context, false)

    val titleView = TitleTextView(context, "")

    val hintView = TitleTextView(context, "")

    init {
        gravity = deviceStartGravity or Gravity.CENTER_VERTICAL
        addView(
            icon,
            LinearParams(
                width = dp(24),
                height = dp(24)
            ).apply {
                // margins: start, top, end, bottom
                a2.i(this, 0, 0, dp(4), 0)
            })

        addView(i_2.k(this) { layout ->
            layout.gravity = deviceStartGravity

            layout.addView(hintView, LinearParams
                .matchWidthWrapHeight().apply {
                    a2.i(this, 0, 0, 0, dp(4))
                })
            layout.addView(titleView, LinearParams.matchWidthWrapHeight())
        },
            LinearParams.matchWidthWrapHeight()
                .apply {
                    a2.i(this, dp(4), 0, 0, 0)
                }
        )
        // Half the small spacing above and half below, so two stacked rows end up one small
        // spacing apart.
        applyPadding(top = getSmallSpacing() / 2, bottom = getSmallSpacing() / 2)

        o_2.u(titleView)
        titleView.setTextColor(Color.parseColor("#383838"))
        o_2.u(hintView)
        hintView.setTextColor(Palette.gray)
        hintView.hide()
    }

    /**
     * Returns the title view's current text as a String.
     */
    fun getTitle(): String = titleView.text.toString()

    /**
     * Each call replaces the hint and shows it again; no method here hides it afterward.
     */
    fun setHint(hint: String) {
        hintView.showWithFade(true)
        hintView.text = hint
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
