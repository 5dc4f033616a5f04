/*
 * Source of a possibly null R value, obtained through call.
 */
package function

interface Producer<R> {

    fun call(): R?
}
