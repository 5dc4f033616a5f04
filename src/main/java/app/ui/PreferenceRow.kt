/*
 * Fixed-height settings row with an icon at the start, vertically centred, and a title with an
 * optional subtitle stacked after it. setData fills the texts and the icon, hiding the subtitle
 * when it is null. setAction makes the whole row clickable.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import anchors.bottomAnchor
import anchors.endAnchor
import anchors.startAnchor
import anchors.topAnchor
import app.constraint.ConstraintLayoutView
import app.ui.layout2.ConstraintParams
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.Palette
import ui.view.TitleTextView
import dimens.Dimens
import views.hide
import views.setOnDebouncedClickListener
import views.showWithFade
import app.ui.IconView as CircleProgressView

class PreferenceRow(context: Context) : ConstraintLayoutView(context) {
    private val iconView = CircleProgressView(context, true)
    private val titleView = TitleTextView(context, "")
    private val subtitleView = TitleTextView(context, "")
    private val iconSize = Dimens.dp(24)
    private val gap = smallSpacing
    /**
     * Equals the icon width plus the gap, which is the title's offset from the icon's start edge.
     */
    val lineMargin: Int get() = iconSize + gap

    init {
        val iconParams = ConstraintParams(iconSize, iconSize)
        addView(iconView, iconParams)
        addView(titleView, ConstraintParams.matchWrapParams())
        addView(subtitleView, ConstraintParams.matchWrapParams())

        // Icon at the start, title and subtitle stacked after it
        constraints {
            linkToParent(iconView.startAnchor, this@PreferenceRow.startAnchor)
            linkToParent(iconView.topAnchor, this@PreferenceRow.topAnchor)
            // Linking both top and bottom to the parent centres the icon vertically.
            linkToParent(iconView.bottomAnchor, this@PreferenceRow.bottomAnchor)

            linkToParent(titleView.topAnchor, this@PreferenceRow.topAnchor)
            // Title and subtitle link to each other in both directions, forming a vertical chain
            // between the parent's top and bottom.
            linkTo(titleView.bottomAnchor, subtitleView.topAnchor)
            withMargin(linkTo(titleView.startAnchor, iconView.endAnchor), gap)

            // Starts aligned with the title, so both texts share the same indent after the icon.
            linkTo(subtitleView.startAnchor, titleView.startAnchor)
            withMargin(linkTo(subtitleView.topAnchor, titleView.bottomAnchor), Dimens.dp(4))
            linkToParent(subtitleView.bottomAnchor, this@PreferenceRow.bottomAnchor)
            setVerticalBias(subtitleView.id, 0f)
        }

        titleView.setTextColor(Palette.charcoal)
        subtitleView.setTextColor(Color.parseColor("#999999"))
        setPadding(smallSpacing, smallSpacing, smallSpacing, smallSpacing)
    }

    /**
     * Height is forced to exactly Dimens.dp(74), whatever the parent asks. Only the width spec is
     * passed through.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Dimens.dp(74),
                MeasureSpec.EXACTLY
            )
        )

    }
    fun setAction(block:()->Unit){
        setOnDebouncedClickListener(false) { block() }
    }
    fun setData(data: PreferenceData) {
        titleView.text = data.title
        // A null subTitle hides the subtitle view. A non-null one is shown, even if it is empty.
        data.subTitle?.let {
            subtitleView.text = data.subTitle
            subtitleView.showWithFade(true)
        } ?: kotlin.run {
            subtitleView.hide()
        }
        iconView.set(data.iconRes)
        iconView.setColor(Palette.charcoalDark)
    }

    data class PreferenceData(val title: String, val subTitle: String?, val iconRes: String)
}
