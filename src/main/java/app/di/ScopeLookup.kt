/*
 * Wraps the Koin instance a component reaches, so callers can fetch a dependency by class and
 * qualifier at runtime.
 */
package app.di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Resolves through the Koin instance of a fragment or activity.
 */
object ScopeLookup {
    fun scopeOf(component: ComponentCallbacks) = Lookup(component.getKoin())

    class Lookup(private val koin: Koin) {
        // The argument order differs from Koin's own get: here it is qualifier, class, then
        // parameters.
        fun get(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): Any =
            koin.get(clazz, qualifier, parameters)
    }
}
