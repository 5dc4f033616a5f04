/*
 * Holds one onboarding entry's title, subtitle and image; subTitle is read from the snake_case key
 * sub_title.
 */
package com.lanrevan.taaalPro.data.network.model.ncs

import com.google.gson.annotations.SerializedName

data class OnBoardingItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("image")
    val image: String
)
