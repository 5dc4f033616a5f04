package app.network

import app.secure.UserSession

/**
 * The names of the headers HeaderInterceptor puts on every backend call, and the session their
 * token and user id come from.
 */
class StorageService(val userSession: UserSession) {
    val languageHeader = "Accept-Language"
    val platformHeader = "X-Platform"
    val appHeader = "X-App"
    val versionHeader = "X-App-Version"
    val authorizationHeader = "Authorization"
    val uidHeader = "X-User-Id"
}
