/*
 * Builds a rounded, bordered row that shows a title, an optional subtitle and a trailing arrow
 * icon. init builds the layout once. A vertical column holding the title and subtitle takes the
 * remaining width by weight, and a fixed 16dp icon follows it. bind fills in the texts and the
 * click action later. The subtitle starts hidden and appears only when bind receives a non-empty
 * one.
 */
package app.editprofile

import android.content.Context
import android.graphics.Color
import app.ui.IconView
import dimens.Dimens
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.view.TitleTextView
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.Palette
import androidx.lifecycle.o_2
import com.onesignal.vLinearLayout
import views.applyRoundedBackground
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade
import views.startGravity

class TitleSubtitleRow(context: Context) : RtlLinearLayout(context, true) {
    private val titleView = TitleTextView(context, "")
    private val subTitleView = TitleTextView(context, "")

    private val arrowIcon = IconView(context, true)

    init {
        val iconSize = Dimens.dp(16)
        // Vertically centres the text column and the icon against each other.
        centerVertically()
        val content = vLinearLayout {
            gravity = startGravity
            addView(
                titleView,
                LinearParams.LinearParamsBuilder.wrapContent()
            )

            addView(
                subTitleView,
                LinearParams.LinearParamsBuilder.wrapContent().apply {
                    topMargin = Dimens.dp(4)
                })
        }
        addView(
            content,
            LinearParams.LinearParamsBuilder.weightWrapParent()
        )
        addView(arrowIcon, LinearParams(iconSize, iconSize))
        titleView.setTextColor(Color.BLACK)
        o_2.s(titleView)
        o_2.u(titleView)
        subTitleView.setTextColor(Color.parseColor("#00B27A"))
        o_2.w(subTitleView, Dimens.dp(12))
        // Hidden from the start so that a row without a subtitle shows only the title.
        subTitleView.hide()
        o_2.u(subTitleView)

        applyRoundedBackground(radius = Dimens.dp(12), strokeWidth = Dimens.dp(1), strokeColor = Palette.silver)
        val padding = smallSpacing
        setPadding(padding, padding, padding, padding)
    }


    fun bind(title: String, subTitle: String, clickAction: () -> Unit) {
        titleView.text = title
        // An empty subtitle changes nothing here. On a first bind the subtitle stays hidden, but
        // after an earlier bind revealed it, the old text stays visible because nothing hides it
        // again.
        if (subTitle.isNotEmpty()) {
            subTitleView.text = subTitle
            subTitleView.showWithFade(true)
        }
        arrowIcon.set("Right ")
        arrowIcon.setColor(Palette.charcoal)
        setOnDebouncedClickListener(false, clickAction)
    }

}
