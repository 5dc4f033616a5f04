package app.font

import android.graphics.Typeface
import styleconfig.TypefaceProvider

object DefaultTypefaces : TypefaceProvider {
    /**
     * Public and mutable, so an assignment changes what later readers of these fields get.
     */
    var bold: Typeface = Typeface.DEFAULT_BOLD

    var regular: Typeface = Typeface.DEFAULT

    var semiBold: Typeface = Typeface.DEFAULT

    private var currentTypeface: Typeface = Typeface.DEFAULT

    override fun getRegularTypeface(): Typeface {
        return regular
    }

    override fun getBoldTypeface(): Typeface {
        return bold
    }

    override fun getItalicTypeface(): Typeface {
        return currentTypeface
    }

}
