/*
 * Request body carrying only the otp code, under the JSON key otp.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

data class DeleteAccountOtpReq(
    @SerializedName("otp")
    val otp: String,
)
