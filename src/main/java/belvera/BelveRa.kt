/*
 * Records objects whose work has crashed in a weakly keyed set, so entries do not keep them alive.
 * When auto-logging is on, it also analyzes the throwable and saves it as CrashShield instrument
 * data.
 */
package belvera

import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

import com.facebook.FacebookSdk

import java.util.Collections
import java.util.WeakHashMap

object BelveRa {
    @JvmField
    val ignoredObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())
    @JvmField
    var enabled = false

    @JvmStatic
    fun reportCrash(that: Any, e: Throwable?) {
        // Nothing is recorded while disabled, so isCrashed stays false for new objects.
        if (!enabled) return
        ignoredObjects.add(that)
        val errors: FacebookSdk = FacebookSdk
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isCrashed(that: Any): Boolean {
        return ignoredObjects.contains(that)
    }
}
