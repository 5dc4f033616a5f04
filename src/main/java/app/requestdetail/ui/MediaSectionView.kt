/*
 * Lays out a gray title, a charcoal subtitle and a MediaGalleryView in a vertical stack. The
 * subtitle and gallery each get small spacing. The gallery starts gone, so callers must show
 * mediaSection after giving it data.
 */
package app.requestdetail.ui

import android.content.Context
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams.LinearParamsBuilder
import ui.Palette
import views.getStartGravity
import views.hide as gone
import ui.view.TitleTextView

class MediaSectionView(context: Context) : ItemMarginLayout(context) {

    /**
     * Both text views start empty and are exposed for callers to set.
     */
    val titleView = TitleTextView(context, "")
    val subtitleView = TitleTextView(context, "")
    val mediaSection = MediaGalleryView(context)

    init {

        addView(titleView, LinearParamsBuilder.matchWidthWrapHeight())
        addView(
            subtitleView,
            LinearParamsBuilder
                .matchWidthWrapHeight()
                .apply {
                    a2.i(this, 0, getSmallSpacing(), 0, 0)
                }
        )
        addView(
            mediaSection,
            LinearParamsBuilder
                .matchWidthWrapHeight()
                .apply {
                    a2.i(this, 0, getSmallSpacing(), 0, 0)
                }
        )
        titleView.apply {
            gravity = getStartGravity()
            setTextColor(Palette.gray)
        }

        subtitleView.apply {
            setTextColor(Palette.charcoal)
            gravity = getStartGravity()
        }

        // The gallery stays hidden until outside code shows it, for example after calling its
        // setData.
        mediaSection.gone()
    }

}
