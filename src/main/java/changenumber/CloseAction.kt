/*
 * Forwards a close press to the content's closeCallback, which is read on each invoke.
 */
package changenumber

class CloseAction(private val content: ChangeNumberContent) : Function0<Unit> {
    override fun invoke() {
        content.closeCallback.invoke()
    }
}
