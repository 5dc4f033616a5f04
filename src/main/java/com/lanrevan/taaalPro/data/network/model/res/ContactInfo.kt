/*
 * Gson model that holds a phoneNumber string and a whatsappLink string read from JSON.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("whatsappLink") val whatsappLink: String,
)
