/*
 * Caches each predicate's runtime class name in a shared concurrent map keyed by the predicate
 * instance, so later lookups skip reflection.
 */
package app.naming

import function.Predicate
import java.util.concurrent.ConcurrentHashMap

@JvmField
val cache = ConcurrentHashMap<Predicate<*>, String>()

fun Predicate<*>.nameOf(): String {
    var name = cache[this]
    if (name == null) {
        name = javaClass.name
        cache[this] = name
    }
    return name
}
