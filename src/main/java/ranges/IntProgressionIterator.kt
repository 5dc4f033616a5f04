/*
 * Yields Int values from first up or down to last by step, and yields nothing when step points
 * away from last.
 */
package ranges

import java.util.NoSuchElementException

internal class IntProgressionIterator(
    first: Int,
    last: Int,
    private val step: Int
) : IntIterator() {

    private val finalElement: Int = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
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
