/*
 * Gives the phone-number validator both the country code text and the typed number as one pair.
 */
package changenumber

class PhoneInputValueProvider(
    private val content: ChangeNumberContent
) : Function0<Pair<String, String>> {
    override fun invoke(): Pair<String, String> {
        return content.phoneInput.getCountryCode().toString() to content.phoneInput.getText()
    }
}
