/*
 * Gson-mapped reply whose JSON key bids fills the Int bidsCount.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class SubmitBidRes(
    @SerializedName("bids")
    val bidsCount: Int
)
