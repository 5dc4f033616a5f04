/*
 * Gson model holding the single message string of a response.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName("message") val message: String,
)
