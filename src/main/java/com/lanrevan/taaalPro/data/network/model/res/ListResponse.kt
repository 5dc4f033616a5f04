/*
 * Generic Gson wrapper holding only an items list, with no count.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class ListResponse<T>(
    @SerializedName("items") val items: List<T>,
)
