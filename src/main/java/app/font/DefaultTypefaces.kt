package app.font

import android.graphics.Typeface
import styleconfig.TypefaceProvider

object DefaultTypefaces : TypefaceProvider {
    /**
     * Public and mutable, so an assignment changes what later readers of this field get.
     */
    var boldTypeface: Typeface? = Typeface.DEFAULT_BOLD

    private var regularTypeface: Typeface? = Typeface.DEFAULT

    private var currentTypeface: Typeface? = Typeface.DEFAULT

    override fun getRegularTypeface(): Typeface? {
        return boldTypeface
    }

    override fun getBoldTypeface(): Typeface? {
        return regularTypeface
    }

    override fun getItalicTypeface(): Typeface? {
        return currentTypeface
    }

}
