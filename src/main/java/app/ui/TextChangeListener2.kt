/*
 * Adapts TextWatcher to a single lambda that receives the edited text after each change; the
 * before and during callbacks do nothing.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener2(private val listener: (Editable?) -> Unit)
    : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        listener(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
