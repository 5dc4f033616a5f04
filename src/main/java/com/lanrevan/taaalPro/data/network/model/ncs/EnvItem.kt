/*
 * Describes one environment entry read by Gson: a numeric id, a name, a url, a debug flag and a
 * token string under mixPanelToken.
 */
package com.lanrevan.taaalPro.data.network.model.ncs

import com.google.gson.annotations.SerializedName

data class EnvItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("isDebug")
    val isDebug: Boolean,
    @SerializedName("mixPanelToken")
    val mixPanelToken: String
)
