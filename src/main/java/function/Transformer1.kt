/*
 * A one-argument function from T to V that also exposes a scope object.
 */
package function

interface Transformer1<T, V> : Function<V>, Function1<T, V> {
    fun scope(): Transformer1Scope<T, V>

    interface Transformer1Scope<T, V> : ResultProducer<V>, Function1<T, V>
}
