package addservice

import kotlin.jvm.internal.Lambda

/**
 * Singleton zero-argument function whose invoke has an empty body.
 */
object NoopClickLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
