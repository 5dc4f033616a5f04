/*
 * Lays out the status card row: a square icon followed by a label, centred vertically, with small
 * padding all round. icon and label are public so the detail view's setStatus can set the text and
 * load the image.
 */
package payment.detail

import android.content.Context
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import ui.Palette
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.Dimens

class PaymentStatusView(context: Context) : RtlLinearLayout(context, true) {

    val icon = RoundedImageView(context)

    val label = TitleTextView(context, "")

    init {

        // The same 36dp value is used for width and height, which keeps the icon square.
        val iconSize = Dimens.dp(36)

        centerVertically()

        addView(
            icon,
            LinearParams(iconSize, iconSize)
        )

        // start margin only
        addView(
            label,
            LinearParams.LinearParamsBuilder.wrapContent().also {
                a2.i(it, Dimens.dp(8), 0, 0, 0)
            }
        )

        label.setTextColor(Palette.charcoal)

        setPadding(
            smallSpacing,
            smallSpacing,
            smallSpacing,
            smallSpacing
        )
    }
}
