/*
 * Combines Producer with Kotlin's Function marker type and adds no members.
 */
package function

interface ResultProducer<R> : Producer<R>, Function<R>
