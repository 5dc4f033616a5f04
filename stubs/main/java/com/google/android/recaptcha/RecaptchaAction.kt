/*
 * Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry
 * serves: only the members the app calls.
 */
package com.google.android.recaptcha

/** The action a token is asked for; the app uses [LOGIN]. */
class RecaptchaAction private constructor(val action: String) {
    companion object {
        val LOGIN = RecaptchaAction("login")
    }
}
