/*
 * Supplies building blocks for BlurHash decoding: a base83 digit table with a decoder that works
 * over part of a string, and the two sRGB transfer functions that turn 0–255 channel values into
 * linear light and back. The two caches map an Int key to a DoubleArray and are shared by
 * everything in the process that uses this object.
 */
package app.secure

import kotlin.math.pow

object Blurhash {
    // Maps each base83 character to its digit value
    val base83Indices = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
        '#', '$', '%', '*', '+', ',', '-', '.', ':', ';', '=', '?', '@', '[', ']', '^', '_', '{', '|', '}', '~'
    ).withIndex().associate { it.value to it.index }

    // Unknown characters are skipped
    fun decodeBase83(start: Int, end: Int, value: String): Int {
        // Reads digits from start up to but not including end, most significant digit first. For
        // example, "1A" gives 1 * 83 + 10 = 93.
        var i = start
        var r = 0
        while (i < end) {
            val index = base83Indices[value[i]] ?: -1
            if (index != -1) {
                r = r * 83 + index
            }
            i++
        }
        return r
    }

    fun linearToSrgb(value: Float): Int {
        val v = if (value < 0f) 0f else if (value > 1f) 1f else value
        return if (v <= 0.0031308f) {
            (v * 12.92f * 255 + 0.5f).toInt()
        } else {
            ((1.055f * v.pow(1 / 2.4f) - 0.055f) * 255 + 0.5f).toInt()
        }
    }

    fun srgbToLinear(value: Int): Float {
        val v = value.toFloat() / 255f
        return if (v <= 0.04045f) {
            v / 12.92f
        } else {
            ((v + 0.055f) / 1.055f).pow(2.4f)
        }
    }

    val cosineCache = HashMap<Int, DoubleArray>()
    val basisCache = HashMap<Int, DoubleArray>()
}
