package app.di

import app.network.HeaderInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [HeaderInterceptor].
 */
internal val CacheServiceDefinition = { scope: Scope, _: ParametersHolder ->
    HeaderInterceptor(
        config = scope.get(),
    )
}
