/*
 * Gson model of a status code, a message and optional validation errors.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("validationErrors") val validationErrors: List<ValidationError>?
) {
    /**
     * Gives the first validation error's message when that list has entries, else message; null
     * and an empty list both fall back to message.
     */
    val errorMessage: String get() {
        return if (!validationErrors.isNullOrEmpty()) {
            validationErrors[0].message
        } else {
            message
        }
    }
}
