/*
 * Supplies regular, bold and italic Typeface instances for text styling.
 */
package styleconfig

import android.graphics.Typeface

interface TypefaceProvider {
    fun getRegularTypeface(): Typeface

    fun getBoldTypeface(): Typeface

    fun getItalicTypeface(): Typeface
}
