package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import w9.b_2

/**
 * url is annotated as "path"; blurHash is the only nullable property.
 */
@Parcelize
data class UnsafeMedia(
    @b_2("id")
    val id: Int,
    @b_2("type")
    val type: String,
    @b_2("mimeType")
    val mimeType: String,
    @b_2("path")
    val url: String,
    @b_2("blurhash")
    val blurHash: String?
) : Parcelable
