package addProfile

/**
 * Stores validity for setProfileImage and enables Next only when the form is valid and an image is
 * selected.
 */
internal class FormValidityListener(
    private val addProfileView: AddProfileView
) : Function1<Boolean, Unit> {
    override fun invoke(valid: Boolean) {
        val profileView = addProfileView
        val bool2 = valid
        profileView.formValid=bool2
        profileView.nextButton.setEnabled(bool2 && profileView.imageSelected)

        return
    }
}
