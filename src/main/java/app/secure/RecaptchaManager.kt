/*
 * Runs a reCAPTCHA login check and reports the outcome through callbacks.
 */
package app.secure

import android.app.Application
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient

class RecaptchaManager(val application: Application) {

    lateinit var recaptchaClient: RecaptchaClient

    suspend fun executeLoginAction(
        onSuccess: suspend (String, String) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        val recaptchaAction = RecaptchaAction.LOGIN
        // recaptchaClient must be assigned before this call. On success, onSuccess receives the
        // token and the action's name; on failure, onError receives the exception.
        val result = recaptchaClient.execute(recaptchaAction)
        result.getOrNull()?.let { onSuccess(it, recaptchaAction.action) }
        result.exceptionOrNull()?.let { onError(it) }
    }
}
