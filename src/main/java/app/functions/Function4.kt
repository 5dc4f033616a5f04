/*
 * Four-parameter function type; declares no invoke, only extends Function<R>.
 */
package app.functions

interface Function4<P1, P2, P3, P4, R> : Function<R>
