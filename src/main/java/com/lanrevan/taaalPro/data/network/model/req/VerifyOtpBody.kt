/*
 * Request body that verifies a one-time code for a phone number and device; isAgent defaults to
 * true.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

data class VerifyOtpBody(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("isAgent") val isAgent: Boolean = true
)
