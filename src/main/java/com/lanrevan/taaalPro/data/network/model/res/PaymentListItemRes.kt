/*
 * Gson-mapped payment entry holding an id, an optional paymentId, an amount, a date string and a
 * status string.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class PaymentListItemRes(
    @SerializedName("id")
    val id: Int,
    @SerializedName("paymentId")
    var paymentId: String?,
    @SerializedName("amount")
    var amount: Float,
    @SerializedName("date")
    var date: String,
    @SerializedName("status")
    var status: String
)
