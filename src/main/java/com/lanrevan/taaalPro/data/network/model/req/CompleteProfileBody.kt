package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * mediaId is a non-null Int with no default, so it must always be given.
 */
data class CompleteProfileBody(
    @b_2("fullName")
    val fullName: String,
    @b_2("introduction")
    val introduction: String,
    @b_2("mediaId")
    val mediaId: Int
)
