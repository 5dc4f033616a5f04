/*
 * Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry
 * serves: only the members the app calls.
 */
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

object Recaptcha {
    /**
     * A client for [siteKey]; an empty key fails, as the real SDK does. Its tokens name the site
     * key, the action and a fresh random part.
     */
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> {
        if (siteKey.isEmpty()) return Result.failure(IllegalArgumentException("site key is empty"))
        return Result.success(object : RecaptchaClient {
            override suspend fun execute(recaptchaAction: RecaptchaAction): Result<String> =
                Result.success("$siteKey.${recaptchaAction.action}.${UUID.randomUUID()}")
        })
    }
}
