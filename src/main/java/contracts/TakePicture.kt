/*
 * Launches the image capture intent, with the given Uri passed as MediaStore.EXTRA_OUTPUT. Nothing
 * is answered without launching. The Boolean result is true only when the result code is
 * RESULT_OK, and the returned intent is not read.
 */
package contracts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity

public class TakePicture : ActivityResultContract<android.net.Uri, Boolean>() {
    override fun createIntent(context: ComponentActivity, input: android.net.Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: android.net.Uri
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
