/*
 * Declares storage for outcome events: reading cached outcomes and events for a notification id,
 * saving outcome events, keeping unattributed notification ids, and clearing.
 */
package outcome

import com.onesignal.OneSignalApiResponseHandler
import com.onesignal.outcomes.domain.OSOutcomeEventParams

interface OutcomeStore {
    fun getCachedOutcomes(): java.util.ArrayList<*>
    fun getEventsByNotifications(notificationIdString: String, events: java.util.ArrayList<*>): java.util.ArrayList<*>
    fun getUnattributedNotificationIds(): Set<String>
    fun saveIndirectOutcome(event: OSOutcomeEventParams)
    fun clearOutcomes()
    fun saveDirectOutcome(event: OSOutcomeEventParams)
    /**
     * Only this save also takes a label, channel and response handler.
     */
    fun saveOutcome(label: String, channel: Int, event: OSOutcomeEventParams, handler: OneSignalApiResponseHandler)
    fun saveOutcomeEvent(event: OSOutcomeEventParams)
    fun saveUnattributedNotificationIds(set: Set<String>)
}
