package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Both tokens are non-null; property names are camelCase while annotated names are snake_case.
 */
data class RefreshResponse(
    @b_2("access_token")
    val accessToken: String,
    @b_2("refresh_token")
    val refreshToken: String
)
