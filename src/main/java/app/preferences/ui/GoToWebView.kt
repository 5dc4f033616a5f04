/*
 * Navigation directions for R.id.goToWebView, packing title, url and isFullScreen into a Bundle
 * under keys that match their property names.
 */
package app.preferences.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToWebView(
	val title: String,
	val url: String,
	val isFullScreen: Boolean
) : NavDirections {
	override fun getActionId(): Int = R.id.goToWebView
	/**
	 * A new Bundle is built on each call.
	 */
	override fun getArguments(): Bundle = Bundle().apply {
			putBoolean("isFullScreen", isFullScreen)
			putString("title", title)
			putString("url", url)
		}
}
