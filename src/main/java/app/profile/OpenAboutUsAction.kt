/*
 * Opens the about page in the web view destination and passes a title, the page link and a flag
 * that turns full screen off as navigation arguments.
 */
package app.profile

import android.os.Bundle
import app.links.PageLinks
import androidx.navigation.fragment.findNavController
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R

class OpenAboutUsAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val title = nz.str("About Us")
        val url = PageLinks.aboutUs()

        val bundle = Bundle().apply {
            putBoolean("isFullScreen", false)
            putString("title", title)
            putString("url", url)
        }
        // Null nav options leave the goToWebView action's own settings in effect.
        fragment.findNavController().navigate(
            R.id.goToWebView,
            bundle,
            null
        )
    }
}
