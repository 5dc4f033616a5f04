/*
 * Gson model whose id field is filled from the JSON key "targetId".
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class MediaRes(
    @SerializedName("targetId") val id: Int
)
