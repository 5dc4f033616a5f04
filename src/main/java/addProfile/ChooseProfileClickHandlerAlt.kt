/*
 * Forwards add-photo link taps to the same chooseProfileCallback.
 */
package addProfile

internal class ChooseProfileClickHandlerAlt(
    private val addProfileView: AddProfileView
) : Function0<Unit> {
    override fun invoke() {
        addProfileView.chooseProfileCallback.invoke()
        return
    }
}
