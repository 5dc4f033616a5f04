/*
 * Gson model holding one link string from the JSON key "link".
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class PaymentLinkRes(
    @SerializedName("link") val link: String,
)
