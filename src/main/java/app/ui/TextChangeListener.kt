/*
 * TextWatcher that ignores the before and during callbacks and calls onChanged once after each
 * edit, without passing the new text.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener (private val onChanged: () -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onChanged()
    }

}
