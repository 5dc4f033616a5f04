/*
 * Builds a title row where side icons can be added at either end. Each added icon shifts a signed
 * balance by sideInset, and setBalance turns that balance into padding on the title's opposite
 * side to offset the icon's width. reset zeroes the balance and the title's padding.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import views.applyRoundedBackground as roundedBackground
import views.setOnDebouncedClickListener
import views.setVerticalPadding
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.view.TitleTextView
import dimens.Dimens
import dimens.dp
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import kotlin.math.abs
import ui.Palette

@Suppress("ViewConstructor")
class TitleBar(context: Context, val titleView: View) : RtlLinearLayout(context, true) {
    constructor(context: Context) : this(context, TitleTextView(context, ""))

    val sideInset = 40.dp
    /**
     * A negative value means more inset at the start. For example, one back button in LTR gives
     * -40dp, which setBalance applies as 40dp of right padding on the title.
     */
    private var balance = 0

    private fun setBalance(value: Int) {
        balance = value
        when {
            // Only the sign chooses the side. Every call also sets the title's top and bottom
            // padding to 0.
            balance > 0 -> titleView.setPadding(abs(balance), 0, 0, 0)
            balance < 0 -> titleView.setPadding(0, 0, abs(balance), 0)
            else -> titleView.setPadding(0, 0, 0, 0)
        }
    }

    // side: 1 = start, 2 = end
    fun addSideIcon(side: Int, color: Int, icon: String, action: () -> Unit) {
        val iconView = IconView(context, true).apply {
            set(icon)
            setColor(color)
            setPadding(smallSpacing, smallSpacing, smallSpacing, smallSpacing)
            roundedBackground(radius = 12.dp, strokeWidth = 1.dp, strokeColor = Palette.silver)
        }
        attachIcon(side, iconView, action)
    }

    fun attachIcon(side: Int, iconView: FrameLayout, action: () -> Unit) {
        iconView.setOnDebouncedClickListener(true) { action() }

        when {
            (side == 1 && !Dimens.isRtl) || (side == 2 && Dimens.isRtl) -> {
                // Side 1 in LTR and side 2 in RTL subtract, and the other cases add. So in one
                // direction, an icon at each end cancels back to 0.
                setBalance(balance - sideInset)
            }

            else -> {
                setBalance(balance + sideInset)
            }
        }

        when (side) {
            // Side 1 goes to index 0 in LTR and to the last index in RTL, and side 2 does the
            // reverse. Each new icon therefore lands outside those already on that side.
            1 -> addView(
                iconView,
                if (Dimens.isRtl) childCount else 0,
                LinearParams(sideInset, sideInset).apply {
                    a2.j(this, 0, 0, sideInset / 4, 0, 11)
                }
            )

            2 -> addView(
                iconView,
                if (Dimens.isRtl) 0 else childCount,
                LinearParams(sideInset, sideInset).apply {
                    a2.j(this, sideInset / 4, 0, 0, 0, 14)
                }
            )
        }
    }

    init {
        clipToPadding = false
        clipChildren = false

        // The title is weighted so it takes whatever width the icons leave.
        addView(titleView, LinearParams.weightWrapParent())

        setVerticalPadding(smallSpacing)

        (titleView as? TitleTextView)?.apply {
            setTextColor(Palette.charcoal)
            o_2.w(this, 16.dp)
            o_2.v(this)
            o_2.u(this)
            o_2.i(this)
        }
    }

    fun setTitle(title: String) {
        (titleView as? TitleTextView)?.text = title
    }

    fun setContactIcon(action: () -> Unit) {
        addSideIcon(1, Palette.charcoalDark, "Headphone", action)
    }

    fun setBackButton(action: () -> Unit) {
        addSideIcon(1, Palette.charcoalDark, "Arrow - Left", action)
    }

    fun reset() {
        (titleView as? TitleTextView)?.let {
            o_2.h(it)
        }
        setBalance(0)
    }
}
