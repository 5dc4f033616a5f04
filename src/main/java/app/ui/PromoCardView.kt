/*
 * Displays a centred promo card stacking a fixed-size image, a title, a subtitle and an action
 * button. The title, subtitle and button start hidden, and bind decides each part's visibility
 * separately. A part with data fades in with that data, and a part without data is hidden, so
 * reusing the view with fewer fields leaves no stale parts showing.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2
import ui.Palette
import ui.button.ButtonData
import ui.button.StyledButton
import ui.loadFile
import ui.loadWithKey
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.Dimens
import views.hide
import views.showWithFade

class PromoCardView(context: Context) : ItemMarginLayout(context) {

    val image = RoundedImageView(context)
    val titleText = TitleTextView(context, "")
    val subtitleText = TitleTextView(context, "")
    val actionButton = StyledButton(context)

    init {

        // The image has a fixed 160 by 96 dp size, whatever the source dimensions.
        addView(
            image,
            LinearParams(
                Dimens.dp(160),
                Dimens.dp(96)
            )
        )

// title
        addView(
            titleText,
            LinearParams.wrapContentLinearParams().apply {
                a2.j(this, getBaseSpacing(), Dimens.dp(24), getBaseSpacing(), 0, 8)
            }
        )

// subtitle
        addView(
            subtitleText,
            LinearParams.wrapContentLinearParams().apply {
                a2.j(this, getBaseSpacing(), Dimens.dp(12), getBaseSpacing(), 0, 8)
            }
        )

// action button
        addView(
            actionButton,
            LinearParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                Dimens.dp(56)
            ).apply {
                a2.j(this, 0, Dimens.dp(40), 0, getBaseSpacing(), 5)
            }
        )

        center()

        o_2.s(actionButton)
        actionButton.hide()

        titleText.setTextColor(Palette.charcoal)
        o_2.i(titleText)
        o_2.s(titleText)
        o_2.w(titleText, Dimens.dp(18))
        titleText.hide()

        // This grey is parsed from a hex string on each construction rather than taken from
        // Palette.
        subtitleText.setTextColor(Color.parseColor("#B8B8B8"))
        o_2.i(subtitleText)
        o_2.w(subtitleText, Dimens.dp(14))
        subtitleText.hide()
    }

    fun bind(
        imageKey: String?,
        title: String?,
        subtitle: String?,
        buttonData: ButtonData?
    ) {

        // A null key hides the image. Otherwise the image loads by key, with a lambda that loads
        // the same key through loadFile.
        imageKey?.let {
            image.showWithFade(true)
            image.loadWithKey(it){image.loadFile(it)}
        } ?: image.hide()

        // The title counts both null and empty as absent, while the subtitle below checks only
        // null. An empty subtitle string therefore shows an empty, visible view.
        if (title.isNullOrEmpty()) titleText.hide()
        else {
            titleText.showWithFade(true)
            titleText.text = title
        }

        subtitle?.let {
            subtitleText.showWithFade(true)
            subtitleText.text = it
        } ?: subtitleText.hide()

        // The button data is applied before the fade-in starts, so the button never appears with
        // old content.
        buttonData?.let {
            actionButton.setButtonData(it)
            actionButton.showWithFade(true)
        } ?: actionButton.hide()
    }
}
