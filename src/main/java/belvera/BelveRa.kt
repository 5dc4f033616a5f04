package belvera

import c4.b_2
import c4.c_2

import errors.q0_2
import errors.u_2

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
        // While disabled, no object is marked as crashed.
        if (!enabled) return
        ignoredObjects.add(that)
        val errors: u_2 = u_2.a
        // The object is marked even when this check fails.
        if (q0_2.c()) {
            b_2.b(e)
            c_2(e, c_2.a_2.CrashShield).c()
        }
    }

    @JvmStatic
    fun isCrashed(that: Any): Boolean {
        return ignoredObjects.contains(that)
    }
}
