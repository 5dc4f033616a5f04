package logging

import android.util.Log

/**
 * Debug logging of the app.
 */
object DebugLog {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
