package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every backend answer: data on success, meta with the status and messages.
 */
data class BaseResponse<T>(
    @SerializedName("data") val data: T?,
    @SerializedName("meta") val meta: Meta?,
)
