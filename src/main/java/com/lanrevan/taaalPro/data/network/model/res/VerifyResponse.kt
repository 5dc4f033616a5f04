package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

/**
 * The answer to a verified code: both tokens, the push hash for OneSignal, whether the account is
 * new, and the user.
 */
data class VerifyResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("pushHash") val pushHash: String,
    @SerializedName("isNew") val isNew: Boolean,
    @SerializedName("user") val user: User,
)
