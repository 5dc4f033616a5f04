/*
 * Supplies introductionInput's current text to the first introduction validator item.
 */
package addProfile

internal class IntroductionTextGetter(
    private val addProfileView: AddProfileView
) : Function0<String> {
    override fun invoke(): String {
        return addProfileView.introductionInput.getText()
    }
}
