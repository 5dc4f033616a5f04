/*
 * Gson model of one method entry with its own id, a separate methodId, name, image URL and default
 * flag.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class Method(
    @SerializedName("id") val id: Int,
    @SerializedName("methodId") val methodId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("isDefault") val isDefault: Boolean,
)
