package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * Both lists are non-null, so pass an empty list when there is nothing to add or delete.
 */
data class UpdateListReq(
    @b_2("toAdd") val toAdd: MutableList<Int>,
    @b_2("toDelete") val toDelete: MutableList<Int>
)
