/*
 * Gson-mapped unit record holding an Int id and a name; @Parcelize makes it Parcelable.
 */
package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class UnitOfMeasurement(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
) : Parcelable
