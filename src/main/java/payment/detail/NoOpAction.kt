/*
 * Shared do-nothing callback, used as the default for unset handlers.
 */
package payment.detail

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
