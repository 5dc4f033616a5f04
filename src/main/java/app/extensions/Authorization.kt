package app.extensions

import okhttp3.Request

/** Replaces any Authorization header of the request with [value]. */
fun Request.Builder.setAuthorization(value: String): Request.Builder = header("Authorization", value)

fun String.toBearerToken() = "Bearer $this"
