/*
 * Wraps Koin parameters so that a request for SavedStateHandle is answered from the given creation
 * extras, while other lookups use the parameter values. The provider is invoked once, at
 * construction, and its values are copied into a new list; a null provider gives an empty list.
 */
package app.inject

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

class InjectedList(
    provider: (() -> ParametersHolder)?,
    store: MutableCreationExtras,
) : ParametersHolder(provider?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    /**
     * Kept so that getOrNull can build a SavedStateHandle from these extras on each request.
     */
    val store: CreationExtras = store

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        // Only SavedStateHandle is served from store; every other class goes to the parent lookup.
        return if (clazz == SavedStateHandle::class) {
            store.createSavedStateHandle() as T
        } else {
            super.getOrNull(clazz)
        }
    }
}
