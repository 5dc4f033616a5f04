package com.lanrevan.taaalPro.data.network.model.ncs

import w9.b_2

/**
 * All four fields are non-null Strings with no defaults, so each must be supplied.
 */
data class ContactUsItem(
    @b_2("message")
    val message: String,
    @b_2("image")
    val image: String,
    @b_2("name")
    val name: String,
    @b_2("link")
    val link: String
)
