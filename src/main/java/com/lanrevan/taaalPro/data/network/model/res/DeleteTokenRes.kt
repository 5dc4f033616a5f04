package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Holds the single "token" string; not Parcelable.
 */
data class DeleteTokenRes(
    @b_2("token") val token: String,
)
