/*
 * Gson wrapper holding a list of Method entries under the key "methods".
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class MethodsRes(
    @SerializedName("methods") val methods: List<Method>,
)
