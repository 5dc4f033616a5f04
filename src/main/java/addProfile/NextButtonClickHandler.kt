/*
 * Disables Next before calling nextCallback, so repeated taps cannot fire it again until something
 * re-enables the button.
 */
package addProfile

import app.ui.StatefulStyleView

internal class NextButtonClickHandler(
    private val nextButton: StatefulStyleView,
    private val addProfileView: AddProfileView
) : Function0<Unit> {
    override fun invoke() {
        val nextButton = nextButton
        nextButton.setEnabled(false)
        addProfileView.nextCallback()
        return
    }
}
