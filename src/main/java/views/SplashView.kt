/*
 * The logo stays at alpha 0 until setAnimationEndCallback is called. That call both starts the 600
 * ms fade and registers the callback, so nothing shows before it.
 */
package views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanrevan.taaalPro.R

/**
 * The launch screen: the logo fades in on white, then the end callback runs.
 */
class SplashView(context: Context) : FrameLayout(context) {
    private val logo = ImageView(context).apply {
        setImageResource(R.drawable.lanrevan_logo)
        alpha = 0f
    }

    init {
        setBackgroundColor(Color.WHITE)
        // 120 dp in pixels; for example, a density of 2.0 gives a 240 px square.
        val size = (120 * resources.displayMetrics.density).toInt()
        addView(logo, LayoutParams(size, size, Gravity.CENTER))
    }

    fun setAnimationEndCallback(callback: () -> Unit) {
        // withEndAction runs the callback once the fade ends; if the animation is cancelled, the
        // callback is skipped.
        logo.animate().alpha(1f).setDuration(600).withEndAction(callback).start()
    }
}
