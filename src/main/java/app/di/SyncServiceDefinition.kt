package app.di

import app.network.AuthInterceptor
import app.network.BaseUrlProvider
import app.secure.UserSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [AuthInterceptor].
 */
internal val SyncServiceDefinition = { scope: Scope, _: ParametersHolder ->
    AuthInterceptor(
        tokenStore = scope.get<UserSession>(),

        baseUrlProvider = scope.get<BaseUrlProvider>(),
    )
}
