/*
 * Feature callback that does work only when the flag is enabled. In that case it builds a GET
 * GraphRequest with no access token and no parameters, for the cloudbridge_settings path joined
 * with the application id. It hands the response to a CloudBridgeSettingsCallback and starts the
 * request with executeAsync. A JSONException thrown while building or starting the request is
 * caught here, so it never reaches the caller. When the flag is disabled, nothing happens.
 */
package app.setup

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import o3.CloudBridgeSettings
import o3.CloudBridgeSettingsCallback
import org.json.JSONException

class CloudBridgeFeature(): FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            val category = LoggingBehavior.APP_EVENTS
            try {
                val request = GraphRequest(
                    null,
                    "/cloudbridge_settings" + FacebookSdk.getApplicationId(),
                    null,
                    HttpMethod.GET,
                    CloudBridgeSettingsCallback()
                )
                // Only the logging checks remain; nothing is written out
                CloudBridgeSettings.tag as String
                FacebookSdk.isLoggingBehaviorEnabled(category)
                request.executeAsync()
            } catch (e: JSONException) {
                CloudBridgeSettings.tag as String
                e.stackTraceToString()
                FacebookSdk.isLoggingBehaviorEnabled(category)
            }
        }
    }
}
