/*
 * A step-1 Long range with inclusive contains. All empty ranges, where first > last, are equal and
 * hash to -1.
 */
package ranges

class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive) {
    fun contains(value: Long): Boolean = first <= value && value <= last

    override fun equals(other: Any?): Boolean =
        other is LongRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    /**
     * Each 64-bit bound is folded to 32 bits by xoring its high half into its low half before the
     * two are combined.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            LongRange(1L, 0L)
        }
    }
}
