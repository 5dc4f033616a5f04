/*
 * A text view that sets a regular typeface, a fixed dark color and o_2.w with a scaled size of 14,
 * then runs o_2.g and o_2.h. o_2.g runs again after every text size change. The two-argument
 * setTextSize is final, so subclasses cannot override it and skip that call.
 */
package ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import app.font.DefaultTypefaces
import androidx.lifecycle.o_2
import dimens.Dimens

open class TitleTextView : AppCompatTextView {
    constructor(context: Context, initialText: String) : super(context, null) {
        this.typeface = DefaultTypefaces.regular
        o_2.w(this, Dimens.scaled(14))
        this.setTextColor(Color.parseColor("#0F1A29"))
        // With a null or empty initialText, the text is left as it was, not set to an empty
        // string.
        if (!TextUtils.isEmpty(initialText)) {
            this.text = initialText
        }
        o_2.g(this)
        o_2.h(this)
        this.getPaintFlags()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        o_2.g(this)
    }

    final override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        o_2.g(this)
    }
}
