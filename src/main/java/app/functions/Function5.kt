/*
 * Five-parameter function type; declares no invoke, only extends Function<R>.
 */
package app.functions

interface Function5<P1, P2, P3, P4, P5, R> : Function<R>
