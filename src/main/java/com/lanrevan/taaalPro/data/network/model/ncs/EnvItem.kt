package com.lanrevan.taaalPro.data.network.model.ncs

import w9.b_2

/**
 * Every entry carries its own url, isDebug flag and mixPanelToken, all required.
 */
data class EnvItem(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String,
    @b_2("url")
    val url: String,
    @b_2("isDebug")
    val isDebug: Boolean,
    @b_2("mixPanelToken")
    val mixPanelToken: String
)
