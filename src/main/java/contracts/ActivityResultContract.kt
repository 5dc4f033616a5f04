package contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

public abstract class ActivityResultContract<I, O> {

    /**
     * Builds the intent to launch for the given input.
     */
    public abstract fun createIntent(
        context: ComponentActivity,
        input: I
    ): Intent

    /**
     * Returns a result that is available without launching an activity, or `null` when an
     * activity has to be launched. Returns `null` by default.
     */
    public open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): ActivityResultContract.SynchronousResult<O>? {
        // A null result means the caller has to launch the activity.
        return null
    }

    /**
     * Converts the returned intent and result code to the output type.
     */
    public abstract fun parseResult(
        intent: Intent?,
        resultCode: Int
    ): O

    public class SynchronousResult<out T> public constructor(value: Serializable) {
        /**
         * The cast is unchecked and erased, so a value of another type fails only where it is read
         * as T, not here.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val value: T = value as T
    }
}
