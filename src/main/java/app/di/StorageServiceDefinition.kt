package app.di

import app.network.StorageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [StorageService].
 */
internal val StorageServiceDefinition = { scope: Scope, _: ParametersHolder ->
    StorageService(
        userSession = scope.get(),
    )
}
