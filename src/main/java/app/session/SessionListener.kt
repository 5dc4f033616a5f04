/*
 * Callback contract that receives the new session's id, or null, when the session changes.
 */
package app.session

interface SessionListener {
    fun onSessionChanged(sessionDetails: SessionDetails?)

    fun isEnabled(): Boolean

    enum class SubscriberType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }

    data class SessionDetails(
        val sessionId: String
    )
}
