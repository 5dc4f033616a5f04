package com.lanrevan.taaalPro.data.network.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import w9.b_2

@Parcelize
data class Service(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String,
    @b_2("category")
    val category: Category,
    @b_2("media")
    val media: UnsafeMedia?,
    @b_2("isSelected")
    val isSelected: Boolean = false,
) : Parcelable
