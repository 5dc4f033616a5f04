/*
 * Shows one media item as a rounded image, with a mint stroke overlay that marks selection.
 * setChecked fades the overlay in or hides it, and the media itself is exposed as the Selectable
 * item.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui.layout2.FrameParams
import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import dimens.dp
import ui.Palette
import ui.view.RoundedImageView
import views.applyRoundedBackground
import views.hide
import views.showWithFade

class SelectableMediaView<T>(
    context: Context,
    media: UnsafeMedia,
    radius: Int,
    strokeWidth: Int
) : FrameLayout(context), Selectable<T> {

    // the media is held as the generic item
    @Suppress("UNCHECKED_CAST")
    override var item: T = media as T

    val imageView = RoundedImageView(context)
    private val checkOverlay = View(context)

    init {
        val color = Palette.mint
        addView(imageView, FrameParams.matchParent())

        addView(checkOverlay, FrameParams.matchParent().apply {
            // A -1dp margin lets the stroke overlay reach one dp past the image on each side.
            val margin = (-1).dp
            setMargins(margin, margin, margin, margin)
        })

        imageView.setRadius(radius)
        checkOverlay.applyRoundedBackground(
            radius,
            0,
            strokeWidth = strokeWidth,
            strokeColor = color
        )
        // Starts hidden, so a new view stays unselected until setChecked(true).
        checkOverlay.hide()
    }

    override fun setChecked(checked: Boolean) {
        if (checked) {
            checkOverlay.showWithFade(true)
        } else {
            checkOverlay.hide()
        }
    }
}
