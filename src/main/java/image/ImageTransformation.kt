package image

import android.graphics.Bitmap

/**
 * A change applied to a decoded image; release frees what the change holds.
 */
interface ImageTransformation {
    fun transform(source: Bitmap): Bitmap

    fun release()
}
