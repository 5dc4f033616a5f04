package styleconfig

/**
 * The app-wide style configuration, set once at start.
 */
object StyleConfigHolder {
    @JvmStatic
    var config: StyleConfig? = null
}
