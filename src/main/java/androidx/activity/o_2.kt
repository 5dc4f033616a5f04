package androidx.activity

import styleconfig.StyleConfig

/**
 * The app-wide style configuration, set once at start.
 */
object o_2 {
    @JvmStatic
    var c: StyleConfig? = null
}
