/*
 * Request body that lists the integer ids to add and the ids to delete.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

data class UpdateListReq(
    @SerializedName("toAdd") val toAdd: MutableList<Int>,
    @SerializedName("toDelete") val toDelete: MutableList<Int>
)
