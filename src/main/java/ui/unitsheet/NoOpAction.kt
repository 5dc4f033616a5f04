/*
 * Shared do-nothing callback, used as the default close handler.
 */
package ui.unitsheet

internal class NoOpAction : () -> Unit {
    override fun invoke() {

    }

    companion object {
        val NO_OP = NoOpAction()
    }
}
