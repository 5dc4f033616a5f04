/*
 * Enables Next only when the check passes and a country has been set.
 */
package changenumber

class EnableButtonAction(private val content: ChangeNumberContent) : Function1<Boolean, Unit> {
    override fun invoke(isValid: Boolean) {
        content.nextButton.isEnabled = isValid && content.hasCountry
    }
}
