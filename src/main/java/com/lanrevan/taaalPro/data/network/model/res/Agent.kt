package com.lanrevan.taaalPro.data.network.model.res

import w9.b_2

data class Agent(
        @b_2("introduction") val introduction: String,
        @b_2("status") val status: String,
        @b_2("services") val services: List<Service>,
        @b_2("areas") val areas: List<Area>
)
