/*
 * Builds one onboarding page: a square image container with a white rounded background, then a
 * title and a subtitle below it in white text. The constructor creates, lays out and styles the
 * views once. `set` then fills them from an `OnBoardingItem` and can be called again to rebind the
 * same view.
 */
package app.onboarding

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.ncs.OnBoardingItem
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.lanrevan.taaalPro.ui.extensions.setRoundedBackground
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import ui.loadFile
import ui.loadWithKey
import dimens.dp
import ui.view.RoundedImageView
import ui.view.TitleTextView

internal class OnBoardingView(context: Context) : ItemMarginLayout(context) {
	val titleView = TitleTextView(context, "")
	val subtitleView = TitleTextView(context, "")
	val imageView = RoundedImageView(context)
	val imageContainer = FrameLayout(context)

	init {
		// This single value sets both sides of the image container and, halved, the corner radius
		// of its background, so that square gets fully rounded corners.
		val padding = dp(300)
		this.padding()

		imageContainer.addView(
			imageView,
			FrameParams.matchParent()
		)
		addView(imageContainer, LinearParams(padding, padding))
		val titleParams = LinearParams.wrapContent()
		a2.i(titleParams, 0, baseSpacing, 0, 0)
		addView(
			titleView,
			titleParams
		)
		// The subtitle takes the full width while the title only wraps its text.
		val subtitleParams = LinearParams.matchWidthWrapHeight()
		a2.j(subtitleParams, largeSpacing, smallSpacing, largeSpacing, 0, 8)
		addView(
			subtitleView,
			subtitleParams
		)

		o_2.u(titleView)
		titleView.setTextColor(Color.WHITE)
		o_2.i(titleView)
		o_2.w(titleView, dp(20))
		o_2.s(titleView)

		o_2.i(subtitleView)
		subtitleView.setTextColor(Color.WHITE)
		o_2.w(subtitleView, dp(14))
		o_2.v(subtitleView)
		imageContainer.setRoundedBackground(Color.WHITE, padding / 2, false, 0, 60)

	}

	fun set(item: OnBoardingItem) {
		titleView.text = nz.str(item.title)
		subtitleView.text = nz.str(item.subTitle)
		imageView.circular = true
		// The block given to `loadWithKey` receives a value that is passed to `loadFile` on the
		// same image view.
		imageView.loadWithKey(item.image) {
			imageView.loadFile(it)
		}
	}

}
