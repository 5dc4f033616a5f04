package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * isAgent defaults to true, so callers that omit it get true.
 */
data class ChangeNumberBody(
    @b_2("phoneNumber")
    val phoneNumber: String,
    @b_2("otp")
    val otp: String,
    @b_2("deviceId")
    val deviceId: String,
    @b_2("isAgent")
    val isAgent: Boolean = true,
)
