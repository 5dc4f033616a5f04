/*
 * Gson model of one invoice response: integer counts of calls and messages, a Float subtotal, and
 * start and end dates kept as unparsed strings.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class InvoiceRes(
    @SerializedName("invoiceId") val invoiceId: Int,
    @SerializedName("calls") val calls: Int,
    @SerializedName("messages") val messages: Int,
    @SerializedName("subTotal") val subTotal: Float,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
)
