/*
 * Holds one validation message that Gson reads from the message field.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class ValidationError(
    @SerializedName("message") val message: String,
)
