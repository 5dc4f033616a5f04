package ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The web-view screen's arguments: the page's title and address, and whether the page fills the
 * screen (no side margins).
 */
data class WebViewModel(val title: String = "", val url: String, val isFullScreen: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewModel(
            bundle.getString("title") ?: "",
            bundle.getString("url") ?: throw IllegalArgumentException("Required argument \"url\" is missing"),
            bundle.getBoolean("isFullScreen", true),
        )
    }
}
