/*
 * Shows a "Photo(s)" header, a 300dp rounded preview image and a horizontally scrolling strip of
 * selectable 70dp thumbnails. setData loads the first media into the preview and adds one
 * checkable thumbnail per item. The first thumbnail is checked. The SingleChoiceGroup's
 * childAction then loads whichever media is chosen into the preview.
 */
package app.requestdetail.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import app.ui.SelectableMediaView
import app.ui.SingleChoiceGroup
import dimens.Dimens
import app.ui.layout.ItemMarginLayout
import listutils.firstItem
import app.ui.layout2.LinearParams
import app.ui.layout2.LinearParams.LinearParamsBuilder
import app.ui.layout2.MatchParentParams
import ui.Palette
import ui.loadMedia
import views.getStartGravity
import ui.view.RoundedImageView
import ui.view.TitleTextView

class MediaGalleryView(context: Context) : ItemMarginLayout(context) {

    val preview = RoundedImageView(context)
    val thumbnails = SingleChoiceGroup<UnsafeMedia>(context)
    /**
     * Used for both width and height, so every thumbnail is a 70dp square.
     */
    val thumbnailSize = Dimens.dp(70)

    init {
        val header = TitleTextView(
            context,
            ""
        ).apply {
            gravity = getStartGravity()
            text = nz.str("Photo(s)")
            setTextColor(Palette.gray)
        }

        addView(header, LinearParamsBuilder.matchWidthWrapHeight())

        preview.apply {
            setRadius(Dimens.dp(12))
        }

        addView(
            preview,
            LinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.dp(300)
            ).apply { a2.i(this, 0, getSmallSpacing(), 0, 0) }
        )

        // The thumbnail group sits inside this HorizontalScrollView, so a long list scrolls
        // sideways instead of widening the gallery.
        val scrollView = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            isFillViewport = true
            addView(thumbnails, MatchParentParams())
        }

        addView(
            scrollView,
            LinearParamsBuilder.matchWidthWrapHeight().apply { a2.i(this, 0, getSmallSpacing(), 0, 0) }
        )
    }

    /**
     * Each call appends new thumbnail views to thumbnails; existing children are not removed here.
     */
    fun setData(list: List<UnsafeMedia>) {
        preview.loadMedia(list.firstItem())

        list.forEachIndexed { index, image ->
            val view = SelectableMediaView<UnsafeMedia>(
                thumbnails.context,
                image,
                Dimens.dp(12),
                Dimens.dp(3)
            ).apply {
                imageView.loadMedia(image)
                // Only index 0 starts checked, matching the first item already loaded into the
                // preview.
                setChecked(index == 0)
            }

            thumbnails.addView(
                view,
                LinearParams(thumbnailSize, thumbnailSize).apply {
                    a2.i(this, Dimens.dp(4), 0, 0, 0)
                }
            )

            // This is assigned inside the loop, so it is set once per item with the same lambda.
            // With an empty list this call does not set it.
            thumbnails.childAction = { media ->
                preview.loadMedia(media)
            }
        }
    }

}
