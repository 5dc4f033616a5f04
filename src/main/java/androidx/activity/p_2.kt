package androidx.activity

import com.lanrevan.LanrevanUtils.nz

/** The app's page addresses, from the configuration. */
object p_2 {
    /** The About Us page. */
    @JvmStatic
    fun a(): String = nz._confString("aboutUsUrl", "https://panel.example/about")
}
