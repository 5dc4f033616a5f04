/*
 * Supplies a width and a height, both as Int values.
 */
package styleconfig

interface SizeProvider {
    fun getWidth(): Int

    fun getHeight(): Int
}
