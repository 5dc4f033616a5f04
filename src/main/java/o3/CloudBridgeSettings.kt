package o3

import com.facebook.appevents.cloudbridge.AppEventsCAPIManager

/**
 * The log tag of the Conversions API gateway settings.
 */
object CloudBridgeSettings {
    val tag: Any? = AppEventsCAPIManager::class.java.canonicalName
}
