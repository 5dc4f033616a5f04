package pinview

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A tap on the pin view focuses it and opens the keyboard.
 */
class ClickFocusListener(private val view: PinCellView) : View.OnClickListener {
    override fun onClick(clicked: View) {
        view.requestFocus()
        view.context.getSystemService(InputMethodManager::class.java)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
