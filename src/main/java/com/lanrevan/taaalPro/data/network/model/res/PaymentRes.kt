/*
 * Gson-mapped body whose only field is the Float amount.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class PaymentRes(
    @SerializedName("amount")
    val amount: Float
)
