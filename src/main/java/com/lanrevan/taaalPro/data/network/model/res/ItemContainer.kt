/*
 * Generic Gson wrapper pairing a list of items with a count field.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class ItemContainer<T>(
    @SerializedName("items") val items: List<T>,
    @SerializedName("count") val count: Int,
)
