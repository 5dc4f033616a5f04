package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Amount is a Float, so it holds binary approximations, not exact decimals.
 */
data class PaymentRes(
    @b_2("amount")
    val amount: Float
)
