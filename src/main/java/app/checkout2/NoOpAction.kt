/*
 * A shared do-nothing callback, the default back-click listener.
 */
package app.checkout2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
