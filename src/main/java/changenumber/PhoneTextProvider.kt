/*
 * Supplies only the typed text, without the country code, to the empty-field check.
 */
package changenumber

class PhoneTextProvider(private val content: ChangeNumberContent) : Function0<String> {
    override fun invoke(): String {
        return content.phoneInput.getText()
    }
}
