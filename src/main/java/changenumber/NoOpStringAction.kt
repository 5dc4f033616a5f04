/*
 * Default string callback that ignores its argument until the owner assigns one.
 */
package changenumber

object NoOpStringAction : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
