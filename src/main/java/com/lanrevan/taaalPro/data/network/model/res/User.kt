package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

/**
 * A user of the backend; a provider's profile is in agent.
 */
data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("media") val media: UnsafeMedia?,
    @SerializedName("agent") val agent: Agent,
)
