/*
 * Configures one builder with connect, read and write timeouts, each from
 * TimeoutConfig.fromUnit(TimeUnit.SECONDS), adds three interceptors resolved from the Koin scope,
 * and constructs the HttpClient from that builder.
 */
package app.di

import app.http.HttpClient
import app.http.TimeoutConfig
import app.network.AuthInterceptor
import app.network.BufferingInterceptor
import app.network.HeaderInterceptor
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition for [HttpClient].
 *
 * ## Interceptor ordering
 * Interceptors are added in this order: [HeaderInterceptor],
 * [AuthInterceptor], then [BufferingInterceptor].
 */
internal val NetworkClientDefinition = { scope: Scope, _: ParametersHolder ->
    val builder = HttpClient.HttpClientBuilder().apply {
        connectTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)
        readTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)
        writeTimeout = TimeoutConfig.fromUnit(TimeUnit.SECONDS)

        // Each get fails if its type has no definition in the scope, so all three interceptor
        // definitions must be registered before this client is created.
        addInterceptor(scope.get<HeaderInterceptor>())

        addInterceptor(scope.get<AuthInterceptor>())

        addInterceptor(scope.get<BufferingInterceptor>())
    }

    HttpClient(builder)
}
