package app.secure

import com.google.android.recaptcha.Recaptcha
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the reCAPTCHA client and hands it to [manager]; a failure leaves the client unset.
 */
class InitializeRecaptchaClient(private val manager: RecaptchaManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Recaptcha.getClient(manager.application, SITE_KEY).onSuccess { manager.recaptchaClient = it }
    }

    companion object {
        const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
    }
}
