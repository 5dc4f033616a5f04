package app.di

import app.data.SyncRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [SyncRepository], created through [Resolver].
 */
internal val SettingsRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
    Resolver.resolve<SyncRepository>(
        managerFactory = scope.get(),

        classToken = SyncRepository::class.java,
    )
}
