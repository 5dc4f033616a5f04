/*
 * Shows one payment method as a selectable row: a 40dp image loaded from the item's URL and its
 * title, inside a rounded white card. The image and title are filled once in init from the
 * constructor item. Selection shows only through the border: setChecked switches between a thin
 * silver stroke and a thicker accent stroke. init calls setChecked(false), so every row starts
 * unselected.
 */
package payment.method

import android.content.Context
import android.graphics.Color
import app.ui.Selectable
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import ui.Palette
import ui.extensions.UrlRequestLoader
import ui.loadImage
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.Dimens
import views.applyRoundedBackground
import views.setPaddingRespectingRtl

class PaymentMethodView(
    context: Context,
    item: PaymentMethodItem
) : RtlLinearLayout(context, true), Selectable<PaymentMethodItem> {

    init {

        val imageSize = Dimens.dp(40)

        val image = RoundedImageView(context)

        val title = TitleTextView(context, "")

        centerVertically()

        addView(
            image,
            LinearParams(imageSize, imageSize)
        )

        // start margin only
        addView(
            title,
            LinearParams.LinearParamsBuilder.weightWrapParent().also {
                a2.i(it, baseSpacing, 0, 0, 0)
            }
        )

        image.loadImage(loadAction = UrlRequestLoader(item.image))

        title.setText(item.title)
        title.setTextColor(Color.parseColor("#999999"))

        // Horizontal padding uses the larger spacing and vertical padding the smaller one. Start
        // and end padding follow the layout direction.
        setPaddingRespectingRtl(
            baseSpacing,
            smallSpacing,
            baseSpacing,
            smallSpacing
        )

        setChecked(false)
    }

    override var item: PaymentMethodItem = item


    /**
     * Both branches redraw the whole background. The card colour and radius stay the same, and
     * only the stroke width and colour change.
     */
    override fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            applyRoundedBackground(
                radius = Dimens.dp(12),
                color = Color.WHITE,
                strokeWidth = Dimens.dp(2),
                strokeColor = Color.parseColor("#182057")
            )
        } else {
            applyRoundedBackground(
                radius = Dimens.dp(12),
                color = Color.WHITE,
                strokeWidth = Dimens.dp(1),
                strokeColor = Palette.silver
            )
        }
    }
}
