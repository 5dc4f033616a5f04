/*
 * Request body pairing a phone number with its otp and a device id.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

/**
 * isAgent defaults to true, so it is sent as true unless a caller passes false.
 */
data class ChangeNumberBody(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("isAgent")
    val isAgent: Boolean = true,
)
