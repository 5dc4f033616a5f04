/*
 * Generic Gson response with a list of items of type T, an integer count and a walletLimitExceeded
 * flag.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class HomeRes<T>(
    @SerializedName("walletLimitExceeded") val walletLimitExceeded: Boolean,
    @SerializedName("items") val items: List<T>,
    @SerializedName("count") val count: Int,
)
