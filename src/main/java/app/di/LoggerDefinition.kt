package app.di

import app.network.BufferingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [BufferingInterceptor].
 */
internal val LoggerDefinition = { scope: Scope, _: ParametersHolder ->
    BufferingInterceptor()
}
