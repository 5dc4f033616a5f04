package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * captchaToken is tagged "recaptchaToken"; both captcha fields accept null but need an explicit
 * value.
 */
data class OtpBody(
    @b_2("phoneNumber")
    val phoneNumber: String,
    @b_2("recaptchaToken")
    val captchaToken: String?,
    @b_2("recaptchaAction")
    val recaptchaAction: String?,
)
