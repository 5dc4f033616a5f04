/*
 * Singleton two-list function whose invoke ignores both lists and does nothing.
 */
package addservice

import kotlin.jvm.internal.Lambda

object EmptyPairLambda : Lambda<Unit>(2), (List<Int>, List<Int?>) -> Unit {
    override fun invoke(p1: List<Int>, p2: List<Int?>) {

    }
}
