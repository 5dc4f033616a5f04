/*
 * Gson model of one notification; content is read from the JSON key "markupText", and createdAt
 * stays an unparsed string.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class NotificationRes(
    @SerializedName("id") val id: Int,
    @SerializedName("markupText") val content: String,
    @SerializedName("link") val link: String,
    @SerializedName("type") val type: String,
    @SerializedName("seen") val seen: Boolean,
    @SerializedName("createdAt") val createdAt: String,
)
