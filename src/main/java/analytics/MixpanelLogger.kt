package analytics

import java.io.File

object MixpanelLogger {
    /** A new, empty JPEG file in [directory], named after the current time. */
    fun createImageFile(directory: File): File =
        File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", directory)
}
