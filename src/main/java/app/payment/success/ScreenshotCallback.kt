/*
 * Decides how to save a captured screenshot bitmap. Above API 28 it saves at once with no
 * permission check. On older versions it saves only if WRITE_EXTERNAL_STORAGE is already granted,
 * and otherwise starts the fragment's permission request.
 */
package app.payment.success

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.ContextCompat
import com.lanrevan.taaalPro.ui.screens.payment.status.success.PaymentSuccessFragment

class ScreenshotCallback(
    private val fragment: PaymentSuccessFragment
) : (Bitmap) -> Unit {
    override fun invoke(screenshotBitmap: Bitmap) {
        // From API 29 on, writing to shared storage does not need this runtime permission.
        if (Build.VERSION.SDK_INT > 28) {
            fragment.saveScreenshot(screenshotBitmap)
            return
        }
        val context = fragment.requireContext()
        val permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (permissionStatus == 0) {
            fragment.saveScreenshot(screenshotBitmap)
        } else {
            // The screenshot is not saved during this call. Any later save depends on the
            // fragment's launcher result handler.
            fragment.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
