package contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * An [ActivityResultContract] that launches the given [Intent] as it is and wraps the
 * returned intent and result code.
 */
public class StartIntentForResult :
    ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The input intent is returned unchanged, so it is exactly the intent launched.
     */
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    /**
     * Whatever came back is wrapped, including a null intent and non-OK codes.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
