/*
 * Gson-mapped, Parcelable media record: id, type, mimeType, url and an optional blurHash.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * The JSON key path fills url, and blurHash is the only nullable field.
 */
@Parcelize
data class UnsafeMedia(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("mimeType")
    val mimeType: String,
    @SerializedName("path")
    val url: String,
    @SerializedName("blurhash")
    val blurHash: String?
) : Parcelable
