package com.lanrevan.taaalPro.data.network.model.ncs

import w9.b_2

/**
 * Property subTitle is tagged "sub_title"; the two spellings differ on purpose.
 */
data class OnBoardingItem(
    @b_2("title")
    val title: String,
    @b_2("sub_title")
    val subTitle: String,
    @b_2("image")
    val image: String
)
