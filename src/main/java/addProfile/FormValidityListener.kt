/*
 * Stores each Validator result in formValid and enables Next only when a photo is also selected.
 */
package addProfile

internal class FormValidityListener(
    private val addProfileView: AddProfileView
) : Function1<Boolean, Unit> {
    override fun invoke(valid: Boolean) {
        addProfileView.formValid = valid
        addProfileView.nextButton.setEnabled(valid && addProfileView.imageSelected)
    }
}
