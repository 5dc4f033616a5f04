/*
 * Builds a padded row with a rounded outline, a fixed-size logo at one end and a forward icon at
 * the other. The logo image is looked up by key and then loaded resized to 72×36 dp, the same size
 * as the logo view.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Space
import views.applyRoundedBackground as roundedBackground
import ui.extensions.FileResizeLoader as ResizeFileModel
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.view.RoundedImageView as NetworkImageView
import dimens.dp
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import ui.Palette
import ui.loadImage
import ui.loadWithKey

@Suppress("ViewConstructor")
class PoweredByView(context: Context) : RtlLinearLayout(context, true) {
    val logoView = NetworkImageView(context)

    init {
        val forwardIcon = IconView(context, true)

        addView(logoView, LinearParams(72.dp, 36.dp).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        // The weighted empty Space takes all leftover width, which pushes the icon to the far end
        // of the row.
        addView(Space(context), LinearParams.weightWrapParent())

        addView(forwardIcon, LinearParams(25.dp, 25.dp).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        forwardIcon.set("Foreign")
        forwardIcon.setColor(Palette.charcoal)

        // The resize target repeats the logo's layout size above, so the two must change together.
        logoView.loadWithKey("powered-by-lanrevan") {
            logoView.loadImage(
                loadAction = ResizeFileModel(it, 72.dp, 36.dp)
            )
        }

        setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)
        roundedBackground(radius = 10.dp, strokeWidth = 1.dp, strokeColor = Color.parseColor("#e7e7e7"))
    }
}
