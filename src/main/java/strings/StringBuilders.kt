package strings

/**
 * StringBuilder shortcuts.
 */
object StringBuilders {
    /** A builder holding just [first]. */
    @JvmStatic
    fun startingWith(first: Char): StringBuilder = StringBuilder().append(first)

    /** A builder holding just [first]. */
    @JvmStatic
    fun create(first: String): StringBuilder = StringBuilder(first)
}
