/*
 * Supplies the full-name input's current text to its validator item.
 */
package addProfile

internal class FullNameTextGetter(
    private val addProfileView: AddProfileView
) : Function0<String?> {
    override fun invoke(): String {
        return addProfileView.fullNameInput.getText()
    }
}
