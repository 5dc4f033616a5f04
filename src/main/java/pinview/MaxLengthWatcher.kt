/*
 * Caps the text of a PinCellView at its cellCount characters by trimming after each edit.
 */
package pinview

import android.text.Editable
import android.text.TextWatcher

class MaxLengthWatcher(view: PinCellView) : TextWatcher {
    val view: PinCellView = view

    override fun afterTextChanged(s: Editable) {
        // Replacing here fires the watcher again, but the length then equals cellCount, so it
        // stops; pasting 12345678 leaves 123456.
        if (s.length > view.cellCount) s.replace(0, s.length, s.subSequence(0, view.cellCount))
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
