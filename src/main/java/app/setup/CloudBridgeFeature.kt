package app.setup

import a4.FeatureManager
import errors.ApiClient
import errors.ApiRequest
import errors.HttpMethod
import errors.LogCategory
import o3.CloudBridgeSettings
import o3.CloudBridgeSettingsCallback
import org.json.JSONException

/**
 * Registered for the CloudBridge flag; it only acts when the feature is switched on.
 */
class CloudBridgeFeature(): FeatureManager.ComponentSource {
    /**
     * Turning the feature off does nothing here.
     */
    override fun onCloudBridgeToggle(enabled: Boolean) {
        if (enabled) {
            val category = LogCategory.APP_EVENTS
            try {
                val request = ApiRequest(
                    null,
                    "/cloudbridge_settings" + ApiClient.getApplicationId(),
                    null,
                    HttpMethod.GET,
                    CloudBridgeSettingsCallback()
                )
                // Only the logging checks remain; nothing is written out
                CloudBridgeSettings.tag as String
                ApiClient.isLoggingEnabled(category)
                // The request runs asynchronously, so CloudBridgeSettingsCallback gets the
                // response, not this method.
                request.executeAsync()
            } catch (e: JSONException) {
                // Only JSONException is caught here; any other exception propagates to the caller.
                CloudBridgeSettings.tag as String
                e.stackTraceToString()
                ApiClient.isLoggingEnabled(category)
            }
        }
    }
}
