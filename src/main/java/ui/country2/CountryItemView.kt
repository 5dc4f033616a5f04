/*
 * Draws a bordered card that lays out an image, a code label and an arrow icon in a centered row,
 * with a Lottie loader layered over the same center. The init block builds the layout and starts
 * with both the arrow and the loader hidden, so a new item shows only the image slot and empty
 * text. setCountry fills the code and image, keeps the loader hidden and fades the arrow in. The
 * shown code is read back through code.
 */
package ui.country2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import app.ui.IconView
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import ui.Palette
import ui.extensions.UrlLoadAction
import ui.extensions.loadFromJsonFile
import ui.loadImage
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.dp
import views.hide
import views.applyRoundedBackground as setRoundedBorder
import views.showWithFade
import com.airbnb.lottie.LottieAnimationView

class CountryItemView(context: Context) : FrameLayout(context) {

    private val container = RtlLinearLayout(context, false)

    val imageView = RoundedImageView(context)

    val codeText = TitleTextView(context, "")

    val arrowView = IconView(context, false)
    val loaderView = LottieAnimationView(context)

    init {

        // The loader box is holderSize * 2 wide and holderSize tall, so it measures 80dp by 40dp,
        // while the arrow is a 24dp square.
        val iconSize = 24.dp
        val holderSize = 40.dp

        container.addView(
            imageView,

            LinearParams(35.dp, 35.dp).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

        )

        container.addView(
            codeText,
            LinearParams.wrapContent().apply {
                gravity = Gravity.CENTER
                setMargins(10.dp, 0, 0, 0)

            }
        )

        container.addView(
            arrowView,
            LinearParams(iconSize, iconSize).apply {
                gravity = Gravity.CENTER
                setMargins(10.dp, 0, 0, 0)
            }
        )

        addView(
            container,
            FrameParams(-2, -2).apply {
                gravity = Gravity.CENTER
            }
        )

        // Added after the row, the loader is drawn on top of it when visible.
        addView(
            loaderView,
            FrameParams(holderSize * 2, holderSize).apply {
                gravity = Gravity.CENTER
            }
        )

        // The 8dp inset on every side keeps the row and the loader inside the 12dp rounded, 1dp
        // silver border.
        val padding = 8.dp
        setPadding(padding, padding, padding, padding)

        setRoundedBorder(12.dp, strokeWidth = 1.dp, strokeColor = Palette.silver)

        codeText.apply {
            includeFontPadding = false
            setTextColor(Color.parseColor("#3A3A3A"))

        }

        o_2.v(codeText)
        arrowView.hide()
        arrowView.set("Right ")
        // The arrow is rotated 90 degrees from the named icon and stays hidden until setCountry
        // reveals it.
        arrowView.rotation = 90F
        arrowView.setColor(Color.parseColor("#B8B8B8"))

        loaderView.loadFromJsonFile(context, "loading", "taaal-loading")
        loaderView.playAnimation()
        loaderView.setRepeatCount(ValueAnimator.INFINITE)
        // Negative padding lets the animation draw past its 80 by 40 dp box by smallSpacing on
        // each side.
        val loaderPadding = -smallSpacing
        loaderView.setPadding(loaderPadding, loaderPadding, loaderPadding, loaderPadding)
        loaderView.hide()
    }

    /**
     * Returns the text currently shown, which setCountry replaces with the item's code.
     */
    val code get() = codeText.text

    fun setCountry(item: CountryItem) {
        // Hiding the loader first keeps it from covering the filled row.
        loaderView.hide()
        codeText.text = item.code
        val media = item.media
        // media may be null, in which case both the blur hash and the url passed to loadImage are
        // null.
        imageView.loadImage(blurHash = media?.blurHash, loadAction = UrlLoadAction(media?.url))
        arrowView.showWithFade(true)
    }

}
