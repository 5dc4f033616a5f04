package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * bidsCount holds an Int under the name "bids", not a list.
 */
data class SubmitBidRes(
    @b_2("bids")
    val bidsCount: Int
)
