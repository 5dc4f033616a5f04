/*
 * Lays out a payment-history row: a 24dp icon, a title and subtitle column that takes the
 * remaining width, and a price text at the end. All three are vertically centered inside a rounded
 * border. Subclasses choose only the icon, by overriding loadImage, which the base init calls.
 */
package paymenthistory

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import views.getStartGravity
import views.applyRoundedBackground as setBorder
import views.setPaddingRespectingRtl
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.text.SpannableTextView
import ui.Palette
import dimens.Dimens
import ui.view.RoundedImageView
import ui.view.TitleTextView

abstract class SquareItemView(context: Context) : RtlLinearLayout(context, true) {
    val imageView = RoundedImageView(context)
    val title = TitleTextView(context, "")
    val subtitle = TitleTextView(context, "")
    val prices = SpannableTextView(context)

    init {
        val iconSize = Dimens.dp(24)
        val verticalPadding = Dimens.dp(16)
        centerVertically()
        addView(
            imageView,
            LinearParams(
                iconSize,
                iconSize
            )
        )
        // Weighted width makes the title column fill the space between the icon and the prices.
        addView(
            i_2.k(this) {
                gravity = getStartGravity()
                addView(
                    title,
                    LinearParams.wrapContent()
                )
                addView(
                    subtitle,
                    LinearParams.wrapContent()
                )
            },
            LinearParams.weightedWidth().apply {
                a2.i(this, smallSpacing, 0, 0, 0)
            }
        )
        addView(
            prices,
            LinearParams.wrapContent()
        )
        o_2.u(title)
        o_2.s(title)
        title.setTextColor(Palette.charcoal)
        o_2.w(subtitle, Dimens.dp(12))
        subtitle.setTextColor(Color.parseColor("#999999"))
        o_2.w(prices, Dimens.dp(12))
        prices.setTextColor(Palette.charcoal)

        // Runs during base construction, before any subclass property is initialized, so overrides
        // may use only base-class members such as imageView.
        loadImage()
        setBorder(
            radius = Dimens.dp(12),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )
        setPaddingRespectingRtl(
            smallSpacing,
            verticalPadding,
            smallSpacing,
            verticalPadding
        )
    }

    /**
     * Called from init to load the row's icon into imageView.
     */
    abstract fun loadImage()
}
