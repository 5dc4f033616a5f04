package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * reason defaults to null; paymentId is also nullable but has no default.
 */
data class ReceiptRes(
    @b_2("id")
    val id: Int,
    @b_2("status")
    val status: String,
    @b_2("subTotal")
    val subTotal: Float,
    @b_2("paymentId")
    val paymentId: String?,
    @b_2("date")
    val date: String,
    @b_2("method")
    val method: Method,
    @b_2("trackId")
    val trackId: String,
    @b_2("reason")
    val reason: String? = null,
    @b_2("invoice")
    val invoice: InvoiceRes
)
