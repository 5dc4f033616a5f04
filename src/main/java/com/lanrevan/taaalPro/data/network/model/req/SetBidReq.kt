package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * description is the only nullable field, so every bid needs a book, an estimation and a unit id.
 */
data class SetBidReq(
    @b_2("bookId") var bookId: Int,
    @b_2("estimation") var estimation: Float,
    @b_2("description") var description: String?,
    @b_2("unitOfMeasurementId") var unitId: Int,
)
