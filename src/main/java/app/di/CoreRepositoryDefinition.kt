package app.di

import app.data.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [SettingsRepository], created through [Resolver].
 */
internal val CoreRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
    Resolver.resolve<SettingsRepository>(
        managerFactory = scope.get(),

        classToken = SettingsRepository::class.java,
    )
}
