package app.login

import app.analytics3.AnalyticsTracker

/**
 * Empty analytics data builder for login events.
 */
object DataBuilderInitializer : (AnalyticsTracker) -> Unit {
    /**
     * Adds nothing to the tracker; login events carry no extra fields.
     */
    override fun invoke(tracker: AnalyticsTracker) {
    }
}
