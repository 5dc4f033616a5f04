/*
 * Writes a bitmap as a JPEG into the shared public Pictures directory and asks the media scanner
 * to index it, so that gallery apps can show the image. The file name comes from the current local
 * time. Nothing is written when the directory is null.
 */
package app.payment.success

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.lanrevan.taaalPro.ui.screens.payment.status.success.PaymentSuccessFragment
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveBitmapToGallery(
    private val fragment: PaymentSuccessFragment,
    private val bitmap: Bitmap
) {
    fun save() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (dir != null) {
            val context = fragment.requireActivity()
            // The name has one-second resolution, so two saves in the same second write to the
            // same file and the later one overwrites the first.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
            val file = File(dir, "$timestamp.jpg")
            file.parentFile?.mkdirs()
            // The stream is wrapped for Sentry file-I/O tracking, and use closes it even if
            // compression throws.
            val os = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            os.use {
                // Quality 100 is the maximum JPEG quality, which gives the largest files.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
            // Runs after the stream is closed so the scanner reads the complete file; both null
            // arguments mean no MIME type and no completion callback.
            MediaScannerConnection.scanFile(
                context.applicationContext,
                arrayOf(file.absolutePath),
                null,
                null
            )
        }
    }
}
