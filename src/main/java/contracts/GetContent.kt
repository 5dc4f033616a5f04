package contracts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity

/**
 * Lets the user pick openable content whose MIME type is given as the input.
 *
 * Input: [String] containing a MIME type
 * Output: [Uri] of the selected content,
 * or `null` if the result is not OK.
 */
public class GetContent : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: ComponentActivity, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(input)
    }

    override fun getSynchronousResult(context: ComponentActivity, input: String): ActivityResultContract.SynchronousResult<Uri?>? {
        // This is always null, so picking content always launches an activity.
        return null as ActivityResultContract.SynchronousResult<Uri?>?
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Uri? {
        // A non-OK code gives null even when an intent came back. An OK result with no intent or
        // data also gives null.
        return if (resultCode != Activity.RESULT_OK) null else intent?.data
    }
}
