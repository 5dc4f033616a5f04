package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

/**
 * A request the provider has bid on, as the bids lists show it.
 */
data class BidRes(
    @SerializedName("id") val id: Int,
    @SerializedName("media") val media: UnsafeMedia?,
    @SerializedName("service") val service: Service,
    @SerializedName("expiresAt") val neededDate: String,
    @SerializedName("myBid") val myBid: Bid,
)
