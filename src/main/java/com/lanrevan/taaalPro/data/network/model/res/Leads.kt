/*
 * Gson model of call, message and lead totals; messages is read from the JSON key "messeges"
 * exactly as spelled.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class Leads(
    @SerializedName("calls") val calls: Int,
    @SerializedName("messeges") val messages: Int,
    @SerializedName("leads") val leads: Int,
)
