/*
 * Gson-mapped agent profile with introduction text, a status string, and lists of Service and Area
 * entries.
 */
package com.lanrevan.taaalPro.data.network.model.res

import com.google.gson.annotations.SerializedName

data class Agent(
        @SerializedName("introduction") val introduction: String,
        @SerializedName("status") val status: String,
        @SerializedName("services") val services: List<Service>,
        @SerializedName("areas") val areas: List<Area>
)
