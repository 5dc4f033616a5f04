/*
 * Default no-argument callback that does nothing until the owner assigns one.
 */
package changenumber

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
