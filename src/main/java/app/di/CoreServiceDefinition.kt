package app.di

import app.data.CoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [CoreRepository], created through [Resolver].
 */
internal val CoreServiceDefinition = { scope: Scope, _: ParametersHolder ->
    Resolver.resolve<CoreRepository>(
        managerFactory = scope.get(),

        classToken = CoreRepository::class.java,
    )
}
