/*
 * Sends Mixpanel events with collected properties and fills in the user's people profile. Callers
 * queue properties with addProperty, directly or inside the block passed to track. track adds
 * fixed app, language and country properties, runs the block, copies the non-empty values into a
 * JSONObject, clears the queue and sends the event unless the user opted out. trackCatalog first
 * queues lists taken from the session's areas and services. The queue is shared across calls, so
 * properties added outside a track call go out with the next event.
 */
package app.analytics3

import android.content.Context
import app.secure.EnvironmentRepository
import app.secure.UserSession
import com.lanrevan.LanrevanUtils.nz
import extensions.analyticsKey
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class AnalyticsTracker(
    val context: Context,
    private val repository: UserSession,
    val userInfo: EnvironmentRepository
) {
    /**
     * Assigned from outside; while it is null every Mixpanel call here is skipped, but track still
     * empties the queue.
     */
    var mixpanel: MixpanelAPI? = null
    private val pendingProperties = mutableListOf<PropertyEntry>()

    fun identifyUser() {
        mixpanel?.people?.set("app_build_number", "7045")
        repository.getUserId()?.let {
            // identify only while no people profile is identified yet
            var isAnonymous = false
            val tracker = mixpanel
            if (tracker != null && tracker.people != null) {
                val identified = tracker.people.distinctId != null
                if (!identified) {
                    isAnonymous = true
                }
            }
            if (isAnonymous) {
                mixpanel?.identify(repository.getUserId().toString(), true)
            }
            mixpanel?.people?.set("user_id", repository.getUserId())
        }
        // The phone is sent only when the store holds a non-null value for the phone key.
        if (repository.store.getString(repository.phoneNumberKey) != null) {
            mixpanel?.people?.set("phone", repository.store.getString(repository.phoneNumberKey))
        }
        repository.store.getString(repository.userNameKey)?.let { name ->
            mixpanel?.people?.set("name", name)
        }
    }

    fun reset() {
        // Clears the stored identity and starts a new anonymous one; a null mixpanel skips it.
        mixpanel?.reset()
    }

    fun addProperty(eventName: Int, value: Any?) {
        pendingProperties.add(
            PropertyEntry(
                value = (value as? KeyProvider)?.key ?: value, key = eventName.analyticsKey
            )
        )
    }

    fun trackCatalog(eventName: Int, block: AnalyticsTracker.() -> Unit) {
        val catalogProperties = arrayListOf<PropertyEntry>()
        fun addListProperty(eventName: Int, list: List<Any?>) {
            // Empty lists are not queued at all, so an empty session list adds no key.
            if (list.isNotEmpty()) {
                catalogProperties += PropertyEntry(list, eventName.analyticsKey)
            }
        }
        addListProperty(14, repository.getAreas().map { it.id })
        addListProperty(15, repository.getAreas().map { it.name })
        // City ids are deduplicated, so three areas in one city give a single id.
        addListProperty(12, repository.getAreas().flatMap { listOf(it.city.id) }.distinct())
        addListProperty(13, repository.getAreas().flatMap { listOf(it.city.name) }.distinct())
        addListProperty(8, repository.getServices().map { it.id })
        addListProperty(9, repository.getServices().map { it.name })
        addListProperty(6, repository.getServices().flatMap { listOf(it.category.id) }.distinct())
        addListProperty(7, repository.getServices().flatMap { listOf(it.category.name) }.distinct())

        pendingProperties += catalogProperties

        track(eventName, block)
    }

    fun track(eventName: Int, block: AnalyticsTracker.() -> Unit) {
        val attributesHashMap = JSONObject()
        pendingProperties += listOf(
            PropertyEntry(value = "Pro", key = "app"),
            PropertyEntry(value = nz.getCurrentLang().name, key = "language"),
            PropertyEntry(value = "Kuwait", key = "country_name"),
            PropertyEntry(value = 1, key = "country_id")
        )

        // The block runs after the defaults are queued, so its entries come later; with a
        // duplicate key the later JSONObject put wins and overrides the default.
        block()
        pendingProperties.forEach {
            if (it.value is Collection<*>) {
                if ((it.value as Collection<*>).isNotEmpty()) {
                    attributesHashMap.put(it.key, it.value)
                }
            } else if (it.value != null && it.value != -1 && it.value != "") {
                attributesHashMap.put(it.key, it.value)
            }
        }
        pendingProperties.clear()
        mixpanel?.let {
            val event = AnalyticsEventNames.nameOf(eventName)
            // The name is looked up from the number through AnalyticsEventNames; opted-out users
            // still have their queue cleared above.
            if (!it.hasOptedOutTracking()) {
                it.track(event, attributesHashMap)
            }
        }
    }
}
