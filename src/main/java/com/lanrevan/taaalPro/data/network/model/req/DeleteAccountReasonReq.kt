package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * Holds a single required reason string; there is no default value.
 */
data class DeleteAccountReasonReq(
    @b_2("reason")
    val reason: String,
)
