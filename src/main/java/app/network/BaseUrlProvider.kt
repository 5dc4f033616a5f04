/*
 * Builds the HTTPS base URL from the current environment's url value.
 */
package app.network

import app.secure.EnvironmentRepository

class BaseUrlProvider(private val envStore: EnvironmentRepository) {
    fun getBaseUrl() = "https://" + envStore.getCurrentEnv()?.url
}
