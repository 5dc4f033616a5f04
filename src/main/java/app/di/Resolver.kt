package app.di

import retrofit2.Retrofit

/**
 * Builds the Retrofit implementation of an API interface.
 */
object Resolver {
    fun <T> resolve(managerFactory: Retrofit, classToken: Class<T>): T = managerFactory.create(classToken)
}
