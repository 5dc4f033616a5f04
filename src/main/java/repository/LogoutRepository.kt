package repository

import app.data.CoreRepository
import app.network.toDataHolder
import app.secure.UserSession

class LogoutRepository(val api: CoreRepository, val session: UserSession) {
    /** Ends the session of [refreshToken] at the backend. */
    suspend fun logOut(refreshToken: String?) = api.logOut(mapOf("refreshToken" to refreshToken)).toDataHolder()
}
