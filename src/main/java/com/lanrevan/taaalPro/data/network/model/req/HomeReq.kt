package com.lanrevan.taaalPro.data.network.model.req

import w9.b_2

/**
 * Filters default to null; skip and take live in the base, outside equals and copy.
 */
data class HomeReq(
    @b_2("search")
    val search: String?=null,
    @b_2("hideExpireds")
    val hideExpired: Boolean?=null,
    @b_2("services")
    val services: String? = null,
    @b_2("areas")
    val areas: String?=null,
) : ListReqQuery()
