/*
 * Forwards the title bar's close icon tap to closeCallback.
 */
package addProfile

internal class CloseCallbackInvoker(
    private val addProfileView: AddProfileView
) : Function0<Unit> {
    override fun invoke() {
         addProfileView.closeCallback()
        return
    }
}
