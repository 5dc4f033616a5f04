/*
 * A bottom sheet that lets the user get a picture from the camera or the gallery, loads it through
 * Picasso into one shared Target, re-encodes it as JPEG into a new file in the app's external
 * pictures directory, and passes that file to onFileSelected before dismissing. Both launchers
 * feed the same target, so camera and gallery results take one save path. The camera path assigns
 * photoUri before launching; the URI is saved in onSaveInstanceState and restored in onCreate so
 * the result callback can still load it after the fragment is recreated.
 */
package imagepicker

import analytics.MixpanelLogger
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.core.content.FileProvider
import com.lanrevan.taaalPro.ui.extensions.addDivider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.layout2.LinearParams
import app.sheet.BaseBottomSheet
import dimens.Dimens

class ImagePickerDialog(
    val showDelete: Boolean
): BaseBottomSheet() {

    /**
     * Fragments recreated by the system need a no-argument constructor; this one leaves the delete
     * row hidden.
     */
    constructor(): this(false)

    object EmptyFileCallback: (File) -> Unit {
        override fun invoke(file: File) { }
    }

    object EmptyDialogAction: () -> Unit {
        override fun invoke() { }
    }

    lateinit var pickerView: ImagePickerView
    /**
     * Runs on the main thread with the freshly written JPEG file, just before the sheet dismisses.
     */
    var onFileSelected: (File) -> Unit = EmptyFileCallback
    var onDelete: () -> Unit = EmptyDialogAction
    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    val takePictureLauncher = registerForActivityResult(TakePicture()) { success ->
        if (success) {
            // On success, the camera has written into the file behind photoUri, so that URI is
            // what gets loaded; a false result leaves the sheet open.
            Picasso.get().load(photoUri).into(target)
        }
    }
    /**
     * GetContent gives null when the user backs out, and then nothing happens.
     */
    val pickImageLauncher = registerForActivityResult(GetContent()) { uri ->
        if (uri != null) {
            Picasso.get().load(uri).into(target)
        }
    }
    /**
     * Assigned in cameraAction and restored from saved state, so reading it before a camera launch
     * throws.
     */
    lateinit var photoUri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only assigned when a URI was saved, so a fresh sheet keeps photoUri uninitialized.
        savedInstanceState?.getParcelable<Uri>(KEY_PHOTO_URI)?.let { photoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids reading photoUri when no camera launch has happened yet.
        if (this::photoUri.isInitialized) {
            outState.putParcelable(KEY_PHOTO_URI, photoUri)
        }
    }

    override fun getContentView(): ViewGroup {
        pickerView = ImagePickerView(requireContext())
        return pickerView
    }

    override fun setupViews() {
        pickerView.closeAction = {
            dismiss()
        }

        pickerView.galleryAction = {
            pickImageLauncher.launch("image/*")
        }

        pickerView.cameraAction = {
            lifecycleScope.launch(Dispatchers.IO) {
                val context = requireContext()
                // getExternalFilesDir returns null when external storage is unavailable, and in
                // that case the camera is never launched.
                val picturesDir = context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )

                if (picturesDir != null) {
                    val photoFile = MixpanelLogger.createImageFile(picturesDir)
                    val context2 = requireContext()
                    // getUriForFile only accepts an authority that matches a declared
                    // FileProvider; here it is the package name with ".fileprovider" appended.
                    photoUri = FileProvider.getUriForFile(
                        context2,
                        "${context2.packageName}.fileprovider",
                        photoFile
                    )

                    // Launchers must be called on the main thread, hence the switch back from IO.
                    withContext(Dispatchers.Main.immediate) {
                        takePictureLauncher.launch(photoUri)
                    }
                }
            }
        }

        // The sheet is dismissed first, then the owner's delete callback runs.
        pickerView.deleteAction = {
            dismiss()
            onDelete()
        }

        if (showDelete) {
            // The delete row goes below the gallery row, behind its own divider.
            pickerView.actionsContainer.addDivider()
            pickerView.actionsContainer.addView(pickerView.deleteButton, LinearParams(
                -1, Dimens.dp(56)))
        }

    }

    /**
     * Picasso holds a Target only weakly, so keeping it in a field stops it from being collected
     * mid-load.
     */
    val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Save bitmap to file
                val context = requireContext()
                val picturesDir = context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )

                if (picturesDir != null) {
                    val photoFile = MixpanelLogger.createImageFile(picturesDir)
                    val fos = photoFile.outputStream()

                    // Every result, gallery picks included, is written out as a new file rather
                    // than reused in place.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,  // Adjust 0-100 for quality/size tradeoff
                        fos
                    )
                    fos.flush()
                    fos.close()

                    // Execute on main thread
                    withContext(Dispatchers.Main.immediate) {
                        onFileSelected(photoFile)
                        dismiss()
                    }
                }
            }

        }
        // Load failures are ignored: no callback fires and the sheet stays open.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) { }
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
    }

    companion object {
        const val PLACEHOLDER_INT = 0
        private const val KEY_PHOTO_URI = "photo_uri"
    }
}
