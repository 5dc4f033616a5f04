/*
 * Navigation directions to the goToWebView destination, carrying a title, a url and a full-screen
 * flag that defaults to true. They travel as bundle entries keyed isFullScreen, title and url,
 * which the destination must read under the same keys.
 */
package app.checkout2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R

data class GoToWebViewArgs(
    val title: String = "",
    val url: String,
    val isFullScreen: Boolean = true
) : NavDirections {
    override fun getActionId(): Int = R.id.goToWebView

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isFullScreen", this.isFullScreen)
            result.putString("title", this.title)
            result.putString("url", this.url)
            return result
        }

    override fun toString(): String =
        "GoToWebView(title=$title, url=$url, isFullScreen=$isFullScreen)"
}
