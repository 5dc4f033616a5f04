/*
 * Gson model that holds the single string sent under the JSON key token.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class DeleteTokenRes(
    @SerializedName("token") val token: String,
)
