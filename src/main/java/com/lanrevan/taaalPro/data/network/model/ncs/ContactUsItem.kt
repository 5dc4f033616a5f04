/*
 * Holds one contact entry as Gson reads it, with each property bound to the JSON key of the same
 * name.
 */
package com.lanrevan.taaalPro.data.network.model.ncs

import com.google.gson.annotations.SerializedName

data class ContactUsItem(
    @SerializedName("message")
    val message: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("link")
    val link: String
)
