package ui.extensions

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import java.io.InputStream

/**
 * Shows the parsed animation in the view, then closes the stream it was read from.
 */
class CompositionListener(
    private val view: LottieAnimationView,
    private val stream: InputStream,
) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        view.setComposition(composition)
        stream.close()
    }
}
