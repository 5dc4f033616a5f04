/*
 * Runs when Next is pressed: it disables the button, checks the country code and number with
 * PhoneNumberValidator, and on success passes the joined, cleaned number to nextCallback.
 */
package changenumber

import com.lanrevan.LanrevanUtils.nz
import app.validation.Validator
import app.validation.Validator.ValidatorConfig
import app.validation.ValidatorItem
import java.util.regex.Pattern
import validation.PhoneNumberValidator
import app.ui.StatefulStyleView

class PhoneSubmitAction(
    private val button: StatefulStyleView,
    private val content: ChangeNumberContent
) : Function0<Unit> {

    override fun invoke() {
        // Disabled first so repeat taps cannot submit twice. On success it stays off, and
        // SheetStateHandler turns it back on if the request fails.
        button.isEnabled = false

        // For example, code text "+44" and typed "(020) 7946-0000" pass through the cleanup below
        // as "+4402079460000".
        ValidatorConfig().apply {
            items = listOf(
                ValidatorItem(
                    input = content.phoneInput,
                    validationType = PhoneNumberValidator(),
                    errorMessage = nz.str("Phone number is not valid"),
                    valueClosure = PhoneInputValueProvider(content)
                )
            )
        }.also { v ->
            if (Validator(v).validateAll()) {
                // Keep only '+' and digits of the full number
                content.nextCallback(
                    (content.phoneInput.getCountryCode().toString() + content.phoneInput.getText())
                        .replace(Pattern.compile("[^+\\d]").toRegex(), "")
                )
            } else {
                // A failed check turns Next back on so the user can edit the number and try again.
                content.nextButton.isEnabled = true
            }
        }
    }
}
