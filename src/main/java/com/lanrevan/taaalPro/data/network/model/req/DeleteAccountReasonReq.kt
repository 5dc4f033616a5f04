/*
 * Request body carrying the account deletion reason as the single field reason.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

data class DeleteAccountReasonReq(
    @SerializedName("reason")
    val reason: String,
)
