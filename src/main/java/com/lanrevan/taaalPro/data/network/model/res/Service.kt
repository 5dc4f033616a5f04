/*
 * Gson-mapped, Parcelable service with an id, a name, a Category and optional UnsafeMedia.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * isSelected reads false whenever the JSON omits it or the caller doesn't pass it.
 */
@Parcelize
data class Service(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: Category,
    @SerializedName("media")
    val media: UnsafeMedia?,
    @SerializedName("isSelected")
    val isSelected: Boolean = false,
) : Parcelable
