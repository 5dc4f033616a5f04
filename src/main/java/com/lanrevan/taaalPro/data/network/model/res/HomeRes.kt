package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * count is its own field, not derived from items.size.
 */
data class HomeRes<T>(
    @b_2("walletLimitExceeded") val walletLimitExceeded: Boolean,
    @b_2("items") val items: List<T>,
    @b_2("count") val count: Int,
)
