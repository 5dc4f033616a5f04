/*
 * Gson-mapped receipt with status, subTotal, date, trackId and nested Method and InvoiceRes
 * objects.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

/**
 * Only paymentId and reason may be null, and reason also defaults to null when built in Kotlin.
 */
data class ReceiptRes(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("subTotal")
    val subTotal: Float,
    @SerializedName("paymentId")
    val paymentId: String?,
    @SerializedName("date")
    val date: String,
    @SerializedName("method")
    val method: Method,
    @SerializedName("trackId")
    val trackId: String,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("invoice")
    val invoice: InvoiceRes
)
