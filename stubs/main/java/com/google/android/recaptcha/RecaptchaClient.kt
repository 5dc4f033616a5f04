/*
 * Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry
 * serves: only the members the app calls.
 */
package com.google.android.recaptcha

/** Issues a token for an action; the backend stand-in takes it as it comes. */
interface RecaptchaClient {
    suspend fun execute(recaptchaAction: RecaptchaAction): Result<String>
}
