/*
 * Nested scroll view that stretches short content to fill its height.
 */
package app.ui

import android.content.Context
import androidx.core.widget.NestedScrollView

open class FillViewportScrollView(context: Context) : NestedScrollView(context) {
    init {
        isFillViewport = true
    }

}
