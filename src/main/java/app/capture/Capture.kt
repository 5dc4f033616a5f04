package app.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window

/**
 * Hands [onCaptured] a bitmap of what this view shows: copied from [window]'s pixels where the
 * platform can (API 26+), else drawn from the view. A failed copy calls [onError].
 */
fun View.captureBitmap(window: Window, onCaptured: (Bitmap) -> Unit, onError: () -> Unit) {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    if (Build.VERSION.SDK_INT < 26) {
        draw(Canvas(bitmap))
        onCaptured(bitmap)
        return
    }
    val location = IntArray(2).also { getLocationInWindow(it) }
    val rect = android.graphics.Rect(location[0], location[1], location[0] + width, location[1] + height)
    PixelCopy.request(window, rect, bitmap, { result ->
        if (result == PixelCopy.SUCCESS) onCaptured(bitmap) else onError()
    }, Handler(Looper.getMainLooper()))
}
