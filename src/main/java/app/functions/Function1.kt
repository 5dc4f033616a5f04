/*
 * Function type whose invoke takes one P1 argument, returning R.
 */
package app.functions

interface Function1<P1, R> : Function<R> {
    fun invoke(p1: P1): R
}
