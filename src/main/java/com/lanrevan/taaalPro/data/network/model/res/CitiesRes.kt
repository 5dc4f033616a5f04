package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

/**
 * Wraps the "cities" list; this wrapper itself is not Parcelable.
 */
data class CitiesRes(
    @b_2("cities") val cities: List<City>,
)
