package app.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Space
import app.extensions.roundedBackground
import app.image.ResizeFileModel
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import app.ui.view.NetworkImageView
import app.util.Dimens.dp
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import ui.Palette
import app.naming.loadImage
import app.naming.loadWithKey

@Suppress("ViewConstructor")
class PoweredByView(context: Context) : RtlLinearLayout(context, true) {
    val logoView = NetworkImageView(context)

    init {
        val forwardIcon = IconView(context, true)

        // The logo box is 72x36dp and the image below is requested at the same 72x36dp, so the two
        // must change together.
        addView(logoView, LinearParams(72.dp, 36.dp).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        // The weighted Space takes the leftover width and pushes the forward icon to the far edge.
        addView(Space(context), LinearParams.weightWrapParent())

        addView(forwardIcon, LinearParams(25.dp, 25.dp).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        forwardIcon.set("Foreign")
        forwardIcon.setColor(Palette.charcoal)

        loadWithKey(logoView, "powered-by-lanrevan") {
            loadImage(
                logoView,
                loader = ResizeFileModel(it, 72.dp, 36.dp)
            )
        }

        setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)
        roundedBackground(radius = 10.dp, stroke = 1.dp, strokeColor = Color.parseColor("#e7e7e7"))
    }
}
