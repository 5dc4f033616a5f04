package app.links

import com.lanrevan.LanrevanUtils.nz

/**
 * The addresses of the about-us, privacy and terms pages, from the configuration (the same keys
 * the login screen reads).
 */
object PageLinks {
    @JvmStatic fun aboutUs(): String = nz._confString("aboutUsURL", "https://panel.example/about")
    @JvmStatic fun privacy(): String = nz._confString("privacyURL", "https://panel.example/privacy")
    @JvmStatic fun terms(): String = nz._confString("termsURL", "https://panel.example/terms")
}
