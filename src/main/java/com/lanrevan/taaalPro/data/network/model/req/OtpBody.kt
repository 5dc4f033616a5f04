/*
 * Request body holding a phone number with an optional recaptcha token and action.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

/**
 * captchaToken is written under the key recaptchaToken, and either recaptcha field may be null.
 */
data class OtpBody(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("recaptchaToken")
    val captchaToken: String?,
    @SerializedName("recaptchaAction")
    val recaptchaAction: String?,
)
