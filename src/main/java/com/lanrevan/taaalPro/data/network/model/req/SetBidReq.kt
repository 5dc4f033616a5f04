/*
 * Holds a bid sent to the server, with the unit id serialized under the key unitOfMeasurementId.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

data class SetBidReq(
    @SerializedName("bookId") var bookId: Int,
    @SerializedName("estimation") var estimation: Float,
    @SerializedName("description") var description: String?,
    @SerializedName("unitOfMeasurementId") var unitId: Int,
)
