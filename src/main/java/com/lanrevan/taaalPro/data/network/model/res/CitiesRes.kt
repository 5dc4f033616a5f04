/*
 * Wraps the list of City objects sent under the JSON key cities.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class CitiesRes(
    @SerializedName("cities") val cities: List<City>,
)
