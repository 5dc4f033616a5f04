/*
 * Generic function type with no parameters whose invoke returns R.
 */
package app.functions

interface Function0<R> : Function<R> {
    fun invoke(): R
}
