/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package home

object NoOpActionOne : Function0<Unit> {
    override fun invoke() {
    }
}
