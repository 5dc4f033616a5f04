package bitmap

import android.graphics.Bitmap

object BitmapSizeUtils {
    /** The bytes the bitmap's pixels take in memory. */
    fun sizeOf(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
