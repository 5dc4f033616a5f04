/*
 * Reports the display's width and height in pixels.
 */
package sizing

import android.content.res.Resources
import styleconfig.SizeProvider

/**
 * The screen's size in pixels.
 */
object DefaultSizeProvider : SizeProvider {
    /**
     * Uses system resources, so no Context is needed.
     */
    override fun getWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    override fun getHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
