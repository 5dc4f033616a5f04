package app.ui.view

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text input without its own underline or padding; the view around it draws the frame.
 */
class InputView(context: Context) : AppCompatEditText(context) {
    init {
        background = null
        setPadding(0, 0, 0, 0)
    }
}
