/*
 * An EditText with a transparent background that runs o_2.g at construction and after each text
 * size change, and runs o_2.h once at construction.
 */
package ui.view

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.o_2

class AutoSizeTextView : AppCompatEditText {
    constructor(context: Context) : super(context, null) {
        setBackgroundColor(0)
        o_2.g(this)
        o_2.h(this)
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        o_2.g(this)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        o_2.g(this)
    }
}
