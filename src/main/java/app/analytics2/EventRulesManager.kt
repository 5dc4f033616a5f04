/*
 * Keeps restrictive parameter rules parsed from the app settings JSON and answers lookups against
 * them. loadRules queries the settings for the current application id and treats each top-level
 * key as an event name. Events whose object holds a restrictive_param object go into
 * restrictiveRules, and events with a process_event_name key go into processEventNames.
 * getMatchedRuleType scans the stored rules for an event and parameter pair. Once
 * BelveRa.isCrashed reports true for this object, both methods return at once, and both pass
 * unexpected Throwables to BelveRa.reportCrash.
 */
package app.analytics2

import belvera.BelveRa
import app.sdk.SdkSettings
import app.settings.AppSettingsManager
import app.settings.JsonUtils
import io.sentry.android.core.SentryLogcatAdapter
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object EventRulesManager {

    val TAG: String? = EventRulesManager::class.java.canonicalName
    var isEnabled = false

    class RestrictiveRule(
        var eventName: String,
        var restrictiveParams: Map<String, String>
    )

    /**
     * Replaced wholesale by each loadRules that gets past parsing. It holds at most one rule per
     * event, because keys within a JSONObject are unique.
     */
    val restrictiveRules = ArrayList<RestrictiveRule>()
    /**
     * Holds the events whose rule object has a process_event_name key, whether or not they also
     * have restrictive_param.
     */
    val processEventNames = CopyOnWriteArraySet<String>()

    /**
     * With rules {"purchase": {"restrictive_param": {"value": "1"}}}, ("purchase", "value")
     * returns "1". Returns null if nothing matches or BelveRa has marked this object crashed.
     */
    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (BelveRa.isCrashed(this)) return null
        try {
            try {
                // Loops over a copy, so changes loadRules makes to the list after the copy is
                // taken do not reach this loop.
                val rules = ArrayList(restrictiveRules)

                for (rule in rules) {
                    if (eventName == rule.eventName) {
                        for (param in rule.restrictiveParams.keys) {
                            if (paramName == param) {
                                // Returns the first match; a null eventName or paramName never
                                // equals a stored name, so it falls through to null.
                                return rule.restrictiveParams[param]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "getMatchedRuleType failed", e)
            }
            return null
        } catch (ex: Throwable) {
            BelveRa.reportCrash(this, ex)
            return null
        }
    }

    fun loadRules() {
        if (BelveRa.isCrashed(this)) return
        try {
            // When no settings come back, or the JSON is null or empty, the method returns and the
            // previously loaded rules stay in place.
            val info = AppSettingsManager
                .queryAppSettings(SdkSettings.getApplicationId(), false) ?: return

            val rules = info.restrictiveRulesJson
            if (rules.isNullOrEmpty()) return

            // Parsing happens before the clears, so malformed JSON throws before any stored rule
            // is lost.
            val jsonObject = JSONObject(rules)

            restrictiveRules.clear()
            processEventNames.clear()

            for (key in jsonObject.keys()) {
                val ruleJsonObject = jsonObject.optJSONObject(key)
                ruleJsonObject ?: continue

                val restrictiveParamObj =
                    ruleJsonObject.optJSONObject("restrictive_param")
                // The rule starts with an empty map and is stored only when restrictive_param is a
                // JSON object. Its map then becomes whatever JsonUtils.toStringMap returns.
                val rule = RestrictiveRule(key, HashMap())
                if (restrictiveParamObj != null) {
                    rule.restrictiveParams = JsonUtils.toStringMap(restrictiveParamObj)
                    restrictiveRules.add(rule)
                }

                if (ruleJsonObject.has("process_event_name")) {
                    // An event such as {"login": {"process_event_name": 1}} is recorded here
                    // without any restrictive rule.
                    processEventNames.add(rule.eventName)
                }
            }
        } catch (e: Exception) {
        } catch (ex: Throwable) {
            BelveRa.reportCrash(this, ex)
        }
    }
}
