/*
 * Limits a number field to at most three digits after its first decimal point by checking the text
 * each edit would produce.
 */
package app.secure

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter() : InputFilter {
    // Rejects input that leaves more than three digits after the decimal point
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val newString = "${dest?.subSequence(
            0,
            dstart
        )}${source?.subSequence(start, end)}${dest?.let { it.subSequence(dend, it.length) }}"
        val decimalPointIndex = newString.indexOf('.')
        // Returning "" drops the edit and null keeps it. Typing 5 after "1.234" gives "1.2345",
        // where 6 - 1 - 1 = 4 > 3, so the edit is refused.
        return if (decimalPointIndex != -1 && newString.length - 1 - decimalPointIndex > 3) {
            ""
        } else null
    }

}
