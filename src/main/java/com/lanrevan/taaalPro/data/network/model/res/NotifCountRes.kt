/*
 * Gson model holding one integer count from the JSON key "count".
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class NotifCountRes(
    @SerializedName("count") val count: Int,
)
