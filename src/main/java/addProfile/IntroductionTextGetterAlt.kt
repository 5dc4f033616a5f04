/*
 * Supplies the same introductionInput text to the second introduction validator item.
 */
package addProfile

internal class IntroductionTextGetterAlt(
    private val addProfileView: AddProfileView
) : Function0<String> {
    override fun invoke(): String {
        return addProfileView.introductionInput.getText()
    }
}
