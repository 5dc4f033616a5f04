/*
 * Singleton zero-argument function whose invoke does nothing at all.
 */
package addservice

import kotlin.jvm.internal.Lambda

object NoopAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {

    }
}
