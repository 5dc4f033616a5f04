/*
 * Puts DecimalDigitsInputFilter on a plain EditText and checks that it refuses a fourth digit
 * after the decimal point while the integer part can keep growing: "12.345" plus "6" stays
 * "12.345", and "12345" plus "6" becomes "123456".
 */
package app.secure

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DecimalDigitsInputFilterTest {

    @Test
    fun theBidAmountKeepsAtMostThreeDecimals() {
        val input = EditText(RuntimeEnvironment.getApplication())
        input.filters = arrayOf(DecimalDigitsInputFilter())
        input.setText("12.345")
        input.append("6")
        assertEquals("12.345", input.text.toString())
        input.setText("12345")
        input.append("6")
        assertEquals("123456", input.text.toString())
    }
}
