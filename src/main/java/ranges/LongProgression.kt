/*
 * A Long progression from start to endInclusive with step fixed at 1, iterated through
 * LongProgressionIterator.
 */
package ranges

open class LongProgression(
    start: Long,
    endInclusive: Long
) : Iterable<Long> {

    val first: Long = start
    val last: Long
    val step: Long

    init {
        var end = endInclusive
        // Aligns the last element to the step of 1.
        if (start < end) {
            // Any Long modulo 1 is 0, so difference is 0 and end stays as given; for example,
            // start 2 and end 9 keep last at 9.
            val endMod = (end % 1L).let { if (it < 0L) it + 1L else it }
            val startMod = (start % 1L).let { if (it < 0L) it + 1L else it }
            val difference = (endMod - startMod) % 1L
            end -= if (difference < 0L) difference + 1L else difference
        }
        last = end
        step = 1L
    }

    override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)
}
