package outcome

import com.onesignal.OneSignalApiResponseHandler as ResponseHandler
import com.onesignal.outcomes.domain.OSOutcomeEventParams as OutcomeEvent

/**
 * Outcome lists are raw ArrayList<*>, so callers must cast the elements themselves.
 */
interface OutcomeStore {
    fun getCachedOutcomes(): java.util.ArrayList<*>
    fun getEventsByNotifications(notificationIdString: String, events: java.util.ArrayList<*>): java.util.ArrayList<*>
    fun getUnattributedNotificationIds(): Set<String>
    fun saveIndirectOutcome(event: OutcomeEvent)
    fun clearOutcomes()
    fun saveDirectOutcome(event: OutcomeEvent)
    fun saveOutcome(label: String, channel: Int, event: OutcomeEvent, handler: ResponseHandler)
    fun saveOutcomeEvent(event: OutcomeEvent)
    fun saveUnattributedNotificationIds(set: Set<String>)
}
