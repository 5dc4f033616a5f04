package androidx.activity

import com.lanrevan.LanrevanUtils.nz

/**
 * The addresses of the about-us, privacy and terms pages, from the configuration (the same keys
 * the login screen reads).
 */
object p_2 {
    @JvmStatic fun a(): String = nz._confString("aboutUsURL", "https://panel.example/about")
    @JvmStatic fun c(): String = nz._confString("privacyURL", "https://panel.example/privacy")
    @JvmStatic fun d(): String = nz._confString("termsURL", "https://panel.example/terms")
}
