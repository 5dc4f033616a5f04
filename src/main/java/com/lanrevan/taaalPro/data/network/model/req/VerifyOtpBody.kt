package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * isAgent is true unless a caller passes false.
 */
data class VerifyOtpBody(
    @b_2("phoneNumber") val phoneNumber: String,
    @b_2("otp") val otp: String,
    @b_2("deviceId") val deviceId: String,
    @b_2("isAgent") val isAgent: Boolean = true
)
