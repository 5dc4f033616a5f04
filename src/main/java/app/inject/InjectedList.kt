package app.inject

import androidx.lifecycle.f0_2
import androidx.lifecycle.g0_2
import extras.Extras
import extras.MutableExtras
import params.ParameterHolder
import kotlin.reflect.KClass

/**
 * Starts from a copy of the provider's values, or from an empty list when no provider is given.
 */
class InjectedList(
    provider: (() -> ParameterHolder)?,
    store: MutableExtras,
) : ParameterHolder(provider?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    val store: Extras = store

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        // Only f0_2 is served from store; every other class goes to the parent lookup.
        return if (clazz == f0_2::class) {
            g0_2.a(store) as T
        } else {
            super.getOrNull(clazz)
        }
    }
}
