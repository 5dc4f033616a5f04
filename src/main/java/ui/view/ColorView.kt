/*
 * A plain view whose background is filled with the color given at construction.
 */
package ui.view

import android.content.Context
import android.view.View

class ColorView(context: Context, color: Int) : View(context) {
    init {
        setBackgroundColor(color)
    }
}
