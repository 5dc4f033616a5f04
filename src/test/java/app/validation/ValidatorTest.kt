/*
 * Tests Validator with ValidatorItems on an InputField. validatorOf builds a one-item validator
 * whose EmptyFieldRule reads the field's text. The second test feeds results through applyResult
 * directly, to check that a check failing again is not hidden by another item's later success.
 */
package app.validation

import app.ui.InputField
import base.AppContextHolder
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rules.EmptyFieldRule
import validation.BooleanValidator

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContextHolder::class)
class ValidatorTest {

    @Before
    fun configureSdk() {
        val sdk = LanrevanUtils.getInstance()
        if (!sdk.isConfigured) sdk.withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
    }

    private fun validatorOf(field: InputField) = Validator(Validator.ValidatorConfig().apply {
        // The lambda reads the text when validation runs, so a validator built after the text is
        // set sees that text.
        items = listOf(ValidatorItem(field, EmptyFieldRule(), "Required") { field.text })
    })

    @Test
    fun anEmptyRequiredFieldFailsAndAFilledOnePasses() {
        val field = InputField(RuntimeEnvironment.getApplication())
        assertFalse(validatorOf(field).validateAll())

        field.text = "Ada"
        assertTrue(validatorOf(field).validateAll())
    }

    @Test
    fun aCheckThatFailsAgainWhileAnotherIsPendingKeepsTheFormInvalid() {
        val field = InputField(RuntimeEnvironment.getApplication())
        val filled = ValidatorItem<Any?>(field, EmptyFieldRule(), "Required") { field.text }
        val accepted = ValidatorItem<Any?>(field, BooleanValidator(), "Accept") { true }
        val validator = Validator(Validator.ValidatorConfig().apply { items = listOf(filled, accepted) })
        // Results arrive in this order: filled passes, then fails, then accepted passes; the form
        // must stay invalid because filled's latest result is a failure.
        validator.applyResult(true, filled, false, null)
        validator.applyResult(false, filled, false, null)
        validator.applyResult(true, accepted, false, null)
        assertFalse(validator.isValid)
    }
}
