package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import w9.b_2

/**
 * Parcelable, so it can travel in a Bundle or Intent extra.
 */
@Parcelize
data class UnitOfMeasurement(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String,
) : Parcelable
