package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Only paymentId may be null; the other properties are mutable but non-null.
 */
data class PaymentListItemRes(
    @b_2("id")
    val id: Int,
    @b_2("paymentId")
    var paymentId: String?,
    @b_2("amount")
    var amount: Float,
    @b_2("date")
    var date: String,
    @b_2("status")
    var status: String
)
