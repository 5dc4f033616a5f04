/*
 * Scales a bitmap down so its longer side is at most MAX_SIZE pixels while keeping its aspect
 * ratio, and logs the dimensions and approximate kilobyte size before and after. A bitmap already
 * within the limit comes back as the same instance. When a resize happens, the source is recycled,
 * so callers must use only the returned bitmap.
 */
package image.transform

import android.graphics.Bitmap
import bitmap.BitmapSizeUtils
import image.ImageTransformation
import logging.DebugLog.log
import java.io.ByteArrayOutputStream
import kotlin.math.max

private const val MAX_SIZE = 1020

class MaxSizeTransform : ImageTransformation {

    override fun transform(source: Bitmap): Bitmap {
        // Resize bitmap if its largest side is greater than MAX_SIZE
        val width = source.width
        val height = source.height

        val maxSide = max(width, height)
        // Integer division gives whole kilobytes, rounded down.
        val size = BitmapSizeUtils.sizeOf(source) / 1024

        log("maxsizetransform", "before resize ===> width: $width, height: $height")
        log("maxsizetransform", "before resize ===> size: $size")

        if(maxSide > MAX_SIZE) {
            // Calculate new dimensions
            val deviationFactor: Float = maxSide.toFloat() / MAX_SIZE
            // toInt truncates, so each side rounds down.
            val newWidth = (width / deviationFactor).toInt()
            val newHeight = (height / deviationFactor).toInt()

            val resizedBitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, true)

            // recycle the original bitmap
            source.recycle()

            // compress the resized bitmap into a stream and return the resized bitmap
            val byteStream = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 2, byteStream)

            log("maxsizetransform", "after resize ===> width: ${resizedBitmap.width}, height: ${resizedBitmap.height}")
            log("maxsizetransform", "after resize ===> size: ${resizedBitmap.byteCount / 1024}")

            return resizedBitmap
        }

        return source
    }

    override fun release() {
    }
}
