package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * The only field is otp; it has no default and cannot be null.
 */
data class DeleteAccountOtpReq(
    @b_2("otp")
    val otp: String,
)
