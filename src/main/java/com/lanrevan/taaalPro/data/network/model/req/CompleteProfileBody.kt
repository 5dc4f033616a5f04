package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

/**
 * mediaId is null for a profile without a photo.
 */
data class CompleteProfileBody(
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("introduction")
    val introduction: String,
    @SerializedName("mediaId")
    val mediaId: Int?
)
