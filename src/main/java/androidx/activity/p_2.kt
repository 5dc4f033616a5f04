package androidx.activity

import com.lanrevan.LanrevanUtils.nz

/**
 * The addresses of the about-us, privacy and terms pages, from the configuration.
 */
object p_2 {
    @JvmStatic fun a(): String = nz._confString("aboutUsUrl")
    @JvmStatic fun c(): String = nz._confString("privacyUrl")
    @JvmStatic fun d(): String = nz._confString("termsUrl")
}
