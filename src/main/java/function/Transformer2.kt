/*
 * A two-argument function to V whose scope also produces a nullable result.
 */
package function

interface Transformer2<D, E, V> : Function<V>, Function2<D, E, V> {

    fun scope(): Transformer2Scope<D, E, V>

    interface Transformer2Scope<D, E, V> : ResultProducer<V>, Function2<D, E, V>
}
