/*
 * Forwards avatar-card taps to the view's chooseProfileCallback.
 */
package addProfile

internal class ChooseProfileClickHandler(
    private val addProfileView: AddProfileView
) : Function0<Unit> {
    override fun invoke() {
        addProfileView.chooseProfileCallback.invoke()
        return
    }
}
