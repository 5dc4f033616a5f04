/*
 * List query with optional search, expiry, services and areas filters, plus skip and take paging
 * inherited from ListReqQuery.
 */
package com.lanrevan.taaalPro.data.network.model.req

import com.google.gson.annotations.SerializedName

/**
 * hideExpired goes out under the key hideExpireds, and with Gson's default settings any filter
 * left null is omitted.
 */
data class HomeReq(
    @SerializedName("search")
    val search: String?=null,
    @SerializedName("hideExpireds")
    val hideExpired: Boolean?=null,
    @SerializedName("services")
    val services: String? = null,
    @SerializedName("areas")
    val areas: String?=null,
) : ListReqQuery()
