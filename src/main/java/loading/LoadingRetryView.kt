/*
 * Centers a looping loading animation and a retry button inside a transparent container. The
 * animation is loaded from a JSON asset and starts playing at construction, while the button
 * starts hidden. Callers switch between them through the public spinner and retryLabel.
 */
package loading

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.airbnb.lottie.LottieAnimationView
import ui.button.StyledButton
import com.lanrevan.LanrevanUtils.nz
import views.hide
import app.ui.layout.RtlLinearLayout
import ui.extensions.loadFromJsonFile
import app.ui.layout2.LinearParams
import ui.ThemeColors
import dimens.Dimens

internal class LoadingRetryView(context: Context) : RtlLinearLayout(context, true) {
    val spinner = LottieAnimationView(context)
    val retryLabel = StyledButton(context)

    init {
        // The container itself takes no focus or clicks; the retry button handles its own.
        isFocusable = false
        isClickable = false
        setBackgroundColor(Color.TRANSPARENT)
        gravity = Gravity.CENTER
        val spinnerParams = LinearParams.matchWidth().apply {
            gravity = Gravity.CENTER
        }
        addView(spinner, spinnerParams)
        val retryLabelParams = LinearParams.wrapContent().apply {
            gravity = Gravity.CENTER
            val margin = Dimens.dp(8)
            setMargins(margin, margin, margin, margin)
        }
        addView(retryLabel, retryLabelParams)
        spinner.loadFromJsonFile(context, "loading", "taaal-loading")
        spinner.playAnimation()
        // -1 keeps the animation repeating
        spinner.setRepeatCount(-1)
        // Hidden at first so only the spinner shows until a caller reveals it.
        retryLabel.hide()
        retryLabel.setText(nz.str("Retry"))
        retryLabel.setStyle(ThemeColors.primary)
    }
}
