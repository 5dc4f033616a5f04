package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

/**
 * mediaId is a non-null Int with no default, so it must always be given.
 */
data class CompleteProfileBody(
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("introduction")
    val introduction: String,
    @SerializedName("mediaId")
    val mediaId: Int
)
