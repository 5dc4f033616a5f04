/*
 * Yields Long values from first up or down to last by step, and yields nothing when step points
 * away from last.
 */
package ranges

import java.util.NoSuchElementException

internal class LongProgressionIterator(
    first: Long,
    last: Long,
    private val step: Long
) : LongIterator() {
    private val finalElement: Long = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Returning last clears hasNext, and next stays at last, so any later call throws here.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
