package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Both fields are non-null strings; this type is not Parcelable.
 */
data class ContactInfo(
    @b_2("phoneNumber") val phoneNumber: String,
    @b_2("whatsappLink") val whatsappLink: String,
)
