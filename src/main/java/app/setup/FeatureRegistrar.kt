/*
 * registerAll hands FeatureChecker eleven FeatureCheck pairs, each joining a callback object with
 * the FeatureFlag it answers. The pairs go in the listed order, from AAM first to CloudBridge
 * last. CloudBridgeFeature is the last one registered. When each callback then fires is up to
 * FeatureChecker.
 */
package app.setup

import a1.AamFeatureCallback
import a4.FeatureCheck
import a4.FeatureChecker
import a4.FeatureManager.FeatureFlag
import a4.SettingsManager
import androidx.appcompat.widget.k1_2
import app.support.ChannelParser
import com.onesignal.b6_2
import e8.MacaRuleMatchingFeatureCallback
import j.FrameParser
import j2.BlocklistEventsFeatureCallback
import j2.IapLoggingFeatureCallback

class FeatureRegistrar: SettingsManager.Registration {
    
    override fun registerAll() {
        FeatureChecker.check(FeatureCheck(AamFeatureCallback(), FeatureFlag.AAM))
        FeatureChecker.check(FeatureCheck(ChannelParser(), FeatureFlag.RestrictiveDataFiltering))
        FeatureChecker.check(FeatureCheck(b6_2(), FeatureFlag.PrivacyProtection))
        FeatureChecker.check(FeatureCheck(FrameParser(), FeatureFlag.EventDeactivation))
        FeatureChecker.check(FeatureCheck(IapLoggingFeatureCallback(), FeatureFlag.IapLogging))
        FeatureChecker.check(FeatureCheck(ProtectedModeFeatureCallback(), FeatureFlag.ProtectedMode))
        FeatureChecker.check(FeatureCheck(MacaRuleMatchingFeatureCallback(), FeatureFlag.MACARuleMatching))
        FeatureChecker.check(FeatureCheck(BlocklistEventsFeatureCallback(), FeatureFlag.BlocklistEvents))
        FeatureChecker.check(FeatureCheck(FilterRedactedEventsFeatureCallback(), FeatureFlag.FilterRedactedEvents))
        FeatureChecker.check(FeatureCheck(k1_2(), FeatureFlag.FilterSensitiveParams))
        FeatureChecker.check(FeatureCheck(CloudBridgeFeature(), FeatureFlag.CloudBridge))
    }

    /**
     * Empty body, so nothing that registerAll set up is undone through this method.
     */
    override fun unregisterAll() {
    }
}
